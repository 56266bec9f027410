/*
 * Downloads the full Tout ou Rien draw history as one JSON array and shows each draw as a card
 * with its date and twelve numbers. onCreate opens a loading dialog, queues a tagged Volley
 * request, then sets up the RecyclerView and an AdMob banner. When the response arrives, each
 * array element becomes a QuebecToutOuRien in a shared list, and a new RVAdapter over that list is
 * attached. Every outcome closes the dialog, and failures open an error dialog instead. onDestroy
 * cancels the request by its tag.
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
import com.app.canadalotto.ModelesCanada.QuebecToutOuRien;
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

public class QuebecToutOuRienHistoricalActivity extends AppCompatActivity {

    AdView mAdView;

    /**
     * The endpoint must return a JSON array of objects with keys n1 to n12 and tirage_du. Any
     * other top-level shape fails inside Volley and reaches the error listener, not onResponse.
     */
    private String API_URL_Canada = "http://lottoapi.example/loto_canada_api_V2/Api/getAllQuebec_tout_ou_rien";
    /**
     * Assigned only in callAPI_canada, which onCreate calls, so it is set before onDestroy uses
     * it.
     */
    private RequestQueue requestQueue;
    /**
     * Each loop pass assigns a fresh instance here, so every list entry is a distinct object.
     */
    private QuebecToutOuRien quebecToutOuRien;
    /**
     * The adapter keeps this same list by reference, so clearing or refilling it changes what the
     * adapter reads.
     */
    List<QuebecToutOuRien> QuebecToutOuRienHistoriques;
    RecyclerView recyclerView;
    RVAdapter rva;

    private LinearLayout adContainer;


    /**
     * callAPI_canada runs before recyclerView is looked up. This works because Volley posts its
     * callbacks to the main thread, so they run only after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quebec_tout_ou_rien_historical);
        setTitle("Tout ou Rien - Past Drawings");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        QuebecToutOuRienHistoriques = new ArrayList<>();
        callAPI_canada();

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // The RecyclerView's own size does not depend on its item count, so item changes need no
        // relayout of the view itself.
        recyclerView.setHasFixedSize(true);

        final LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);


        // adContainer only receives a view from showBannerFacebookAds. The AdMob view is already
        // in the layout.
        adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
        mAdView = (AdView) findViewById(R.id.adView);

        //Ads
        showBannerAdMob_canada();

    }

    /**
     * Volley does not deliver a cancelled request's response, so neither listener runs against a
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen drops its pending request and ends the queue's threads.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }

    private void showBannerAdMob_canada() {
        mAdView.setVisibility(View.VISIBLE);
        // The ad library is initialised with the banner_admob_id_canada string resource before the
        // first ad request is built.
        MobileAds.initialize(this, getResources().getString(R.string. banner_admob_id_canada));
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }
        });

        mAdView.loadAd(adRequest);
    }


    /**
     * Swaps to a Facebook banner: it hides the AdMob view, adds a 90 dp Facebook banner to
     * adContainer and starts loading it.
     */
    private void showBannerFacebookAds() {
        mAdView.setVisibility(View.GONE);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish(); // close this activity and return to the previous activity (if there is any)
        return true;
    }

    /**
     * Shows the loading dialog, then sends a GET for API_URL_Canada through a newly created queue.
     * The success, parse-failure and network-failure paths all close the dialog.
     */
    private void callAPI_canada() {
        Message.showLoadingDialog("Loading, Please wait...", this);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(API_URL_Canada,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {

                        try {

                            // Clearing first means a repeated delivery rebuilds the list instead
                            // of appending duplicate draws.
                            QuebecToutOuRienHistoriques.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {

                                quebecToutOuRien = new QuebecToutOuRien();

                                // getJSONObject and getString throw JSONException when an element
                                // is not an object or a key is absent. One bad element ends the
                                // loop and jumps to the catch.
                                quebecToutOuRien.setN1(jsonArray.getJSONObject(i).getString("n1"));
                                quebecToutOuRien.setN2(jsonArray.getJSONObject(i).getString("n2"));
                                quebecToutOuRien.setN3(jsonArray.getJSONObject(i).getString("n3"));
                                quebecToutOuRien.setN4(jsonArray.getJSONObject(i).getString("n4"));
                                quebecToutOuRien.setN5(jsonArray.getJSONObject(i).getString("n5"));
                                quebecToutOuRien.setN6(jsonArray.getJSONObject(i).getString("n6"));
                                quebecToutOuRien.setN7(jsonArray.getJSONObject(i).getString("n7"));
                                quebecToutOuRien.setN8(jsonArray.getJSONObject(i).getString("n8"));
                                quebecToutOuRien.setN9(jsonArray.getJSONObject(i).getString("n9"));
                                quebecToutOuRien.setN10(jsonArray.getJSONObject(i).getString("n10"));
                                quebecToutOuRien.setN11(jsonArray.getJSONObject(i).getString("n11"));
                                quebecToutOuRien.setN12(jsonArray.getJSONObject(i).getString("n12"));
                                quebecToutOuRien.setTirage_du(jsonArray.getJSONObject(i).getString("tirage_du"));

                                QuebecToutOuRienHistoriques.add(quebecToutOuRien);

                            }

                            // The adapter is attached only after every element parses. A failure
                            // part-way therefore shows no rows rather than a partial list.
                            rva = new RVAdapter(QuebecToutOuRienHistoriques);
                            recyclerView.setAdapter(rva);

                            Message.closeDialog();
                        } catch (Exception e) {
                            Message.closeDialog();
                            Message.showErrorDialog(e.getMessage(), QuebecToutOuRienHistoricalActivity.this);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // HTTP error statuses, connection failures and non-array bodies all arrive
                        // here.
                        Message.closeDialog();
                        Message.showErrorDialog(error.getMessage(), QuebecToutOuRienHistoricalActivity.this);
                    }
                });

        requestQueue = Volley.newRequestQueue(this);
        // This tag is what cancelAll(this) in onDestroy matches on.
        jsonArrayRequest.setTag(this);
        requestQueue.add(jsonArrayRequest);

    }


    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder> {

        List<QuebecToutOuRien> QuebecToutOuRienHistoriqueList;

        /**
         * The caller's list is stored, not copied.
         */
        RVAdapter(List<QuebecToutOuRien> quebecToutOuRienHistoriqueList) {
            this.QuebecToutOuRienHistoriqueList = quebecToutOuRienHistoriqueList;
        }


        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches item views itself. The parent is
            // passed only for layout parameters.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quebec_toutourien_cardview_item, viewGroup, false);
            return new AdapterViewHolder(v);
        }

        /**
         * Every text view is overwritten on each bind, so a recycled card shows no text from its
         * previous draw.
         */
        @Override
        public void onBindViewHolder(AdapterViewHolder holder, int i) {
            holder.txtTirageDu.setText(QuebecToutOuRienHistoriqueList.get(i).getTirage_du());

            holder.txtN1.setText(QuebecToutOuRienHistoriqueList.get(i).getN1());
            holder.txtN2.setText(QuebecToutOuRienHistoriqueList.get(i).getN2());
            holder.txtN3.setText(QuebecToutOuRienHistoriqueList.get(i).getN3());
            holder.txtN4.setText(QuebecToutOuRienHistoriqueList.get(i).getN4());
            holder.txtN5.setText(QuebecToutOuRienHistoriqueList.get(i).getN5());
            holder.txtN6.setText(QuebecToutOuRienHistoriqueList.get(i).getN6());
            holder.txtN7.setText(QuebecToutOuRienHistoriqueList.get(i).getN7());
            holder.txtN8.setText(QuebecToutOuRienHistoriqueList.get(i).getN8());
            holder.txtN9.setText(QuebecToutOuRienHistoriqueList.get(i).getN9());
            holder.txtN10.setText(QuebecToutOuRienHistoriqueList.get(i).getN10());
            holder.txtN11.setText(QuebecToutOuRienHistoriqueList.get(i).getN11());
            holder.txtN12.setText(QuebecToutOuRienHistoriqueList.get(i).getN12());

        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            return QuebecToutOuRienHistoriqueList.size();
        }

        public class AdapterViewHolder extends RecyclerView.ViewHolder {
            CardView cv;
            TextView txtTirageDu;
            TextView txtN1, txtN2, txtN3, txtN4, txtN5;
            TextView txtN6, txtN7, txtN8, txtN9, txtN10;
            TextView txtN11, txtN12;


            /**
             * The card layout must define txt_tirage_du and txt_canada_n1 to txt_canada_n12. A
             * missing id leaves a null field that fails when onBindViewHolder sets its text.
             */
            AdapterViewHolder(View itemView) {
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
                txtN9 = (TextView) itemView.findViewById(R.id.txt_canada_n9);
                txtN10 = (TextView) itemView.findViewById(R.id.txt_canada_n10);
                txtN11 = (TextView) itemView.findViewById(R.id.txt_canada_n11);
                txtN12 = (TextView) itemView.findViewById(R.id.txt_canada_n12);

            }
        }


    }//end class RVAdapter

}//end class
