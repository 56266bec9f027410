/*
 * Shows the full history of Atlantic 49 draws as a scrolling list of cards, with a banner ad below
 * it. onCreate shows a loading dialog and queues one Volley GET for a JSON array, then sets up the
 * RecyclerView. When the reply arrives, each array element becomes an Atlantic49 holding seven
 * number strings and a draw date, the shared list is refilled, and a fresh RVAdapter is bound to
 * it. Network or parsing failures close the dialog and show the error text instead. The request is
 * tagged with the activity, which lets onDestroy cancel it and stop the queue.
 */
package com.app.canadalotto.HistoricalResults;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.app.canadalotto.ModelesCanada.Atlantic49;
import com.app.canadalotto.OtherCanada.Message;
import com.app.canadalotto.R;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Atlantic49HistoricalActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    RVAdapter rva;

    /**
     * Draw records in server order. Only the response handler fills this list. The adapter is
     * handed this same list object, so clearing it also empties what a bound adapter reports.
     */
    List<Atlantic49> Atlantic49Historiques;

    private LinearLayout adContainer;
    AdView mAdView;

    /**
     * Endpoint expected to return a JSON array of objects with keys n1 through n7 and tirage_du;
     * each call to callAPI_canada fetches it once.
     */
    private String API_URL_Canada = "http://lotto-api.example/loto_canada_api_V2/Api/getAllAtlantic_49.php";
    /**
     * Created inside callAPI_canada rather than here, so onDestroy relies on onCreate having made
     * that call.
     */
    private RequestQueue requestQueue;

    /**
     * Slot reused by the response loop; each iteration assigns a new instance before filling it,
     * so records already added to the list are not overwritten.
     */
    private Atlantic49 atlantic49;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atlantic49_historical);

        setTitle("Atlantic 49 - Past Drawings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Initialize List
        Atlantic49Historiques = new ArrayList<>();


        // Runs before the RecyclerView is looked up. This works because Volley delivers the
        // response on the main thread, and that cannot happen until onCreate has returned and
        // recyclerView is set.
        callAPI_canada();

        recyclerView = (RecyclerView)findViewById(R.id.rv);
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so item
        // changes do not force it to measure itself again.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
        mAdView = (AdView)findViewById(R.id.adView);
        // The AdMob banner from the layout is the one shown from onCreate.
        showBannerAdMob_canada();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen drops its pending request and ends the queue's threads.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }


    //Banner AdMob
    private void showBannerAdMob_canada() {
        mAdView.setVisibility(View.VISIBLE);
        // Initializes the Mobile Ads SDK with a string resource, then loads a default request into
        // the layout's banner view.
        MobileAds.initialize(this, getResources().getString(R.string.banner_admob_id_canada));
        AdRequest adRequest =new AdRequest.Builder().build();
        // Load failures are ignored, so the banner area simply stays empty when no ad arrives.
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        mAdView.loadAd(adRequest);
    }


    //Banner FacebookAds
    private void showBannerFacebookAds(){
        // Hides the AdMob banner and adds a 90dp-tall Audience Network banner to adContainer
        // instead; each call adds another banner view.
        mAdView.setVisibility(View.GONE);
        // banner facebook ads
        com.facebook.ads.AdView adView=new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate arrives as android.R.id.home and just finishes this
        // screen; any other item gets the default handling.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void callAPI_canada() {

        // The dialog stays up until one of three outcomes calls closeDialog: a parsed response, an
        // exception while parsing, or a network error.
        Message.showLoadingDialog("Loading, Please wait...", this);

        // With only a URL, this constructor issues a GET. Volley parses the body as a JSONArray
        // and calls the first listener on the main thread, or the error listener if the request or
        // the parse fails.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(API_URL_Canada, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {

                    // Clears earlier results so a repeated call replaces the list instead of
                    // appending duplicates.
                    Atlantic49Historiques.clear();

                    // An empty array leaves the list empty but still binds an adapter, which then
                    // reports zero items.
                    for (int i = 0 ; i < response.length() ; i++) {

                        //Initialize Object
                        atlantic49 = new Atlantic49();
                        // getString throws JSONException when a key is missing, and that sends the
                        // whole response into the catch below. Values are kept as text, so a
                        // number 7 is stored as "7".
                        atlantic49.setN1(response.getJSONObject(i).getString("n1"));
                        atlantic49.setN2(response.getJSONObject(i).getString("n2"));
                        atlantic49.setN3(response.getJSONObject(i).getString("n3"));
                        atlantic49.setN4(response.getJSONObject(i).getString("n4"));
                        atlantic49.setN5(response.getJSONObject(i).getString("n5"));
                        atlantic49.setN6(response.getJSONObject(i).getString("n6"));
                        atlantic49.setN7(response.getJSONObject(i).getString("n7"));
                        atlantic49.setTirage_du(response.getJSONObject(i).getString("tirage_du"));

                        //Insert object into list
                        Atlantic49Historiques.add(atlantic49);

                    }

                    // A new adapter is made for each response rather than notifying an existing
                    // one.
                    rva = new RVAdapter(Atlantic49Historiques);
                    recyclerView.setAdapter(rva);

                    Message.closeDialog();

                } catch (Exception e) {

                    // An exception partway through keeps the records added before it in the list,
                    // but no adapter is bound for them, so the screen shows nothing new.
                    Message.closeDialog();

                    Message.showErrorDialog(e.getMessage(), Atlantic49HistoricalActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Message.closeDialog();

                // Volley's error message can be null for some failures, such as a timeout, and is
                // passed on as is.
                Message.showErrorDialog(error.getMessage(), Atlantic49HistoricalActivity.this);
            }
        });


        //Send Volley Request
        requestQueue = Volley.newRequestQueue(this);
        // A new queue is made per call. The tag lets onDestroy cancel exactly the requests this
        // activity added.
        jsonArrayRequest.setTag(this);
        requestQueue.add(jsonArrayRequest);

    }


    /**
     * Binds the draw list to card views, one card per record in list order.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder> {


        List<Atlantic49> Atlantic49HistoriqueList;


        RVAdapter(List<Atlantic49> Atlantic49Historiques) {

            // Keeps the caller's list object rather than a copy, so changes to that list show up
            // in getItemCount and binding.
            this.Atlantic49HistoriqueList = Atlantic49Historiques;

        }

        @Override
        public RVAdapter.AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


            // attachToRoot is false because RecyclerView adds the view itself; the parent is
            // passed only so the XML layout params apply.
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.atlantic_49_cardview_item, viewGroup, false);

            return new AdapterViewHolder(v);


        }

        @Override
        public void onBindViewHolder(RVAdapter.AdapterViewHolder adapterViewHolder, final int position) {


            // position is the list index, so position 0 shows the first element of the response
            // array. Each field looks the record up again with get(position).
            adapterViewHolder.txtTirageDu.setText(Atlantic49HistoriqueList.get(position).getTirage_du());
            adapterViewHolder.txtN1.setText(Atlantic49HistoriqueList.get(position).getN1());
            adapterViewHolder.txtN2.setText(Atlantic49HistoriqueList.get(position).getN2());
            adapterViewHolder.txtN3.setText(Atlantic49HistoriqueList.get(position).getN3());
            adapterViewHolder.txtN4.setText(Atlantic49HistoriqueList.get(position).getN4());
            adapterViewHolder.txtN5.setText(Atlantic49HistoriqueList.get(position).getN5());
            adapterViewHolder.txtN6.setText(Atlantic49HistoriqueList.get(position).getN6());
            adapterViewHolder.txtN7.setText(Atlantic49HistoriqueList.get(position).getN7());



        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);


        }

        @Override
        public int getItemCount() {
            return Atlantic49HistoriqueList.size();
        }


        public class AdapterViewHolder extends RecyclerView.ViewHolder {


            CardView cv;

            TextView txtTirageDu, txtN1, txtN2, txtN3, txtN4, txtN5, txtN6, txtN7;

            /**
             * Looks the views up once per card, so binding reuses these references instead of
             * searching the layout each time.
             */
            AdapterViewHolder(View itemView) {
                super(itemView);


                cv = (CardView)itemView.findViewById(R.id.cv);

                txtTirageDu = (TextView)itemView.findViewById(R.id.txt_tirage_du);
                txtN1 = (TextView)itemView.findViewById(R.id.txt_canada_n1);
                txtN2 = (TextView)itemView.findViewById(R.id.txt_canada_n2);
                txtN3 = (TextView)itemView.findViewById(R.id.txt_canada_n3);
                txtN4 = (TextView)itemView.findViewById(R.id.txt_canada_n4);
                txtN5 = (TextView)itemView.findViewById(R.id.txt_canada_n5);
                txtN6 = (TextView)itemView.findViewById(R.id.txt_canada_n6);
                txtN7 = (TextView)itemView.findViewById(R.id.txt_canada_n7);


            }
        }
    }
}
