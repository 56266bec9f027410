/*
 * Downloads every past draw of one game as a JSON array, turns each element into a QuebecLottoD
 * holding eight number strings and a draw date, and lists them as cards in a RecyclerView.
 * onCreate creates the shared list, starts the request, wires the RecyclerView and loads an AdMob
 * banner. On success the listener rebuilds the list and attaches a new RVAdapter that binds one
 * card per entry; on any parse or network failure the loading dialog is closed and the message is
 * shown in an error dialog. onDestroy cancels the request tagged with this activity and stops the
 * queue.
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
import com.app.canadalotto.ModelesCanada.QuebecLottoD;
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

public class QuebecLottoDHistoricalActivity extends AppCompatActivity {
    /**
     * Reassigned to a new object on every loop pass, so each added entry is separate.
     */
    private QuebecLottoD quebecLottoD;
    /**
     * The same list instance the adapter reads, filled only by the response listener.
     */
    List<QuebecLottoD> QuebecLottoDHistoriques;
    RecyclerView recyclerView;
    RVAdapter rva;

    /**
     * Each element of the returned array must carry the keys n1 to n8 and tirage_du read below.
     */
    private String API_URL_Canada = "http://lottoapi.example/loto_canada_api_V2/Api/getAllQuebec_Lotto_D";
    /**
     * Created in callAPI_canada; onDestroy uses it, so that call in onCreate must stay.
     */
    private RequestQueue requestQueue;

    private LinearLayout adContainer;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quebec_lotto_d_historical);

        setTitle("Lotto:D - Past Drawings");

        //Add back button or up button in the title bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Created before the request so the listener never meets a null list.
        QuebecLottoDHistoriques = new ArrayList<QuebecLottoD>();
        // Safe to start before recyclerView is assigned: Volley posts the response to the main
        // thread, which is busy with onCreate until it returns.
        callAPI_canada();

        //recycler
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // The adapter's data does not alter the RecyclerView's own dimensions.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        //banner ads
        adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
        // The AdMob view lives in the layout; adContainer is the parent that receives a Facebook
        // banner instead.
        mAdView = (AdView) findViewById(R.id.adView);

        showBannerAdMob_canada();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen drops its pending request and ends the queue's threads.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }

    private void showBannerAdMob_canada(){
        // SHOW ADMOB
        mAdView.setVisibility(View.VISIBLE);
        // Initialization with the AdMob id from resources comes before the banner request is
        // built.
        MobileAds.initialize(this, getResources().getString(R.string.banner_admob_id_canada));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        mAdView.loadAd(adRequest);
    }

    /**
     * Hides the AdMob view and appends a new 90-high Facebook banner to adContainer, one more view
     * for every call.
     */
    private void showBannerFacebookAds() {
        // Hide AdMob Ads
        mAdView.setVisibility(View.GONE);

        //Code to show facebook banner Ads
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The up arrow enabled in onCreate arrives as android.R.id.home; finishing returns to
            // the previous screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void callAPI_canada(){
        // Every branch of both listeners closes this dialog.
        Message.showLoadingDialog("Loading, Please wait...", this);
        JsonArrayRequest qHistorique = new JsonArrayRequest(API_URL_Canada,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Emptied first so a repeated delivery does not double the rows.
                            QuebecLottoDHistoriques.clear();
                            // An array of 5 objects gives 5 list entries, each read with index i
                            // for all nine fields.
                            for ( int i = 0 ; i< response.length(); i++) {
                                quebecLottoD = new QuebecLottoD();
                                // getString turns numeric JSON values into text and throws on a
                                // missing key, sending control to the catch below.
                                quebecLottoD.setN1(response.getJSONObject(i).getString("n1"));

                                quebecLottoD.setN2(response.getJSONObject(i).getString("n2"));

                                quebecLottoD.setN3(response.getJSONObject(i).getString("n3"));

                                quebecLottoD.setN4(response.getJSONObject(i).getString("n4"));

                                quebecLottoD.setN5(response.getJSONObject(i).getString("n5"));

                                quebecLottoD.setN6(response.getJSONObject(i).getString("n6"));

                                quebecLottoD.setN7(response.getJSONObject(i).getString("n7"));

                                quebecLottoD.setN8(response.getJSONObject(i).getString("n8"));

                                // The draw date stays the raw string and is shown as received.
                                quebecLottoD.setTirage_du(response.getJSONObject(i).getString("tirage_du"));

                                QuebecLottoDHistoriques.add(quebecLottoD);
                            }
                            // A new adapter over the same list replaces any earlier one.
                            rva = new QuebecLottoDHistoricalActivity.RVAdapter(QuebecLottoDHistoriques);
                            recyclerView.setAdapter(rva);
                            Message.closeDialog();
                        } catch (Exception ex){
                            Message.closeDialog();
                            Message.showErrorDialog(ex.getMessage(), QuebecLottoDHistoricalActivity.this);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Message.closeDialog();
                        Message.showErrorDialog(error.getMessage(), QuebecLottoDHistoricalActivity.this);
                    }
                });
        // Built per call; the activity tag on the request lets onDestroy cancel it with
        // cancelAll(this).
        requestQueue = Volley.newRequestQueue(QuebecLottoDHistoricalActivity.this);
        qHistorique.setTag(this);
        requestQueue.add(qHistorique);
    }

    /**
     * Reads the list by reference and binds one card per QuebecLottoD entry.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder> {
        RVAdapter(List<QuebecLottoD> QuebecLottoDHistoriqueList){
            this.QuebecLottoDHistoriqueList = QuebecLottoDHistoriqueList;
        }

        /**
         * Caches the date view and the eight number views so binding does no lookups.
         */
        public class AdapterViewHolder extends RecyclerView.ViewHolder  {
            CardView cv;
            TextView txtTirageDu;
            TextView txtN1;
            TextView txtN2;
            TextView txtN3;
            TextView txtN4;
            TextView txtN5;
            TextView txtN6;
            TextView txtN7;
            TextView txtN8;

            AdapterViewHolder(View itemView){
                super(itemView);
                cv = (CardView) itemView.findViewById(R.id.cv);
                txtTirageDu = (TextView) itemView.findViewById(R.id.txt_tirage_du);
                txtN1 = (TextView) itemView.findViewById(R.id.txt_canada_n1);
                txtN2 = (TextView) itemView.findViewById(R.id.txt_canada_n2);
                txtN3 = (TextView) itemView.findViewById(R.id.txt_canada_n3);
                txtN4 = (TextView) itemView.findViewById(R.id.txt_canada_n4);
                txtN5 = (TextView) itemView.findViewById(R.id.txt_canada_n5);
                txtN6 = (TextView) itemView.findViewById(R.id.txt_canada_n6);
                txtN7 = (TextView) itemView.findViewById(R.id.txt_canada_n7);
                txtN8 = (TextView) itemView.findViewById(R.id.txt_canada_n8);
            }
        }

        List<QuebecLottoD> QuebecLottoDHistoriqueList;

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against parent with false takes the RecyclerView's layout params without
            // attaching the view.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.quebec_lotto_d_cardview_item
                    , parent, false);
            return new AdapterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder holder, final int position) {
            
            // Each of the nine texts comes from the entry at this position, in the same order as
            // the keys parsed.
            holder.txtTirageDu.setText(QuebecLottoDHistoriqueList.get(position).getTirage_du());
            holder.txtN1.setText(QuebecLottoDHistoriqueList.get(position).getN1());
            holder.txtN2.setText(QuebecLottoDHistoriqueList.get(position).getN2());
            holder.txtN3.setText(QuebecLottoDHistoriqueList.get(position).getN3());
            holder.txtN4.setText(QuebecLottoDHistoriqueList.get(position).getN4());
            holder.txtN5.setText(QuebecLottoDHistoriqueList.get(position).getN5());
            holder.txtN6.setText(QuebecLottoDHistoriqueList.get(position).getN6());
            holder.txtN7.setText(QuebecLottoDHistoriqueList.get(position).getN7());
            holder.txtN8.setText(QuebecLottoDHistoriqueList.get(position).getN8());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            // Tracks the list size, so an empty array yields no cards.
            return QuebecLottoDHistoriqueList.size();
        }
    }
}
