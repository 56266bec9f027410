/*
 * Fetches past Lottario draws as a JSON array from API_URL_Canada, shows one card per draw in a
 * RecyclerView, and loads a banner ad. onCreate queues the request before building the list view.
 * The response listener turns each object into a Lottario with seven numbers and a draw label,
 * fills the shared list, and attaches a new RVAdapter over it. A loading dialog covers the request
 * until success or either kind of failure, and onDestroy cancels the tagged request and stops the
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
import com.app.canadalotto.ModelesCanada.Lottario;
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

public class LottarioHistoricalActivity extends AppCompatActivity {
    /**
     * Filled only by the response listener and shared by reference with the adapter; it ends up
     * with one Lottario per array element, in server order.
     */
    List<Lottario> LottarioHistoriques;
    RecyclerView recyclerView;
    RVAdapter rva;
    private LinearLayout adContainer;
    /**
     * Each array element must supply the keys n1 to n7 and tirage_du; a missing one aborts the
     * parse.
     */
    private String API_URL_Canada = "http://api.example/loto_canada_api_V2/Api/getAllOntario_LOTTARIO.php";
    private RequestQueue requestQueue;
    private Lottario lottario;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottario_historical);
        setTitle("Lottario - Past Drawings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LottarioHistoriques = new ArrayList<>();
        // The listener runs on the main thread only after onCreate returns, so recyclerView is
        // assigned before the response reaches setAdapter.
        callAPI_canada();
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // Declares that adapter changes never alter the RecyclerView's own dimensions.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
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

    private void showBannerAdMob_canada() {
        mAdView.setVisibility(View.VISIBLE);
        // The Mobile Ads SDK is initialised with the id from string resources before the ad
        // request is built.
        MobileAds.initialize(this, getResources().getString(R.string.banner_admob_id_canada));
        AdRequest request = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // no fallback banner is shown
            }
        });
        mAdView.loadAd(request);
    }


    /**
     * Alternative banner: hides the AdMob view, then adds a 90 dp high Facebook banner to
     * adContainer and loads it.
     */
    private void showBannerFacebookAds() {

        mAdView.setVisibility(View.GONE);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();

    }

    /**
     * The up arrow finishes this activity; any other menu item goes to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the loading dialog, then queues a single GET for the draw list; whichever listener
     * runs closes the dialog.
     */
    private void callAPI_canada() {
        Message.showLoadingDialog("Loading, Please wait...", this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                API_URL_Canada,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Clearing first keeps a repeated response from duplicating entries.
                            LottarioHistoriques.clear();
                            // For example, a 2-element array gives 2 cards with element 0 first,
                            // and an empty array gives an empty list.
                            for (int i = 0; i < response.length(); i++) {
                                lottario = new Lottario();
                                // Numeric JSON values come back as their text, so the numbers are
                                // stored as strings; a missing key throws and lands in the catch
                                // block.
                                lottario.setN1(response.getJSONObject(i).getString("n1"));
                                lottario.setN2(response.getJSONObject(i).getString("n2"));
                                lottario.setN3(response.getJSONObject(i).getString("n3"));
                                lottario.setN4(response.getJSONObject(i).getString("n4"));
                                lottario.setN5(response.getJSONObject(i).getString("n5"));
                                lottario.setN6(response.getJSONObject(i).getString("n6"));
                                lottario.setN7(response.getJSONObject(i).getString("n7"));
                                lottario.setTirage_du(response.getJSONObject(i).getString("tirage_du"));
                                LottarioHistoriques.add(lottario);
                            }
                            // Attaching a new adapter over the refilled list replaces any notify
                            // call.
                            rva = new RVAdapter(LottarioHistoriques);
                            recyclerView.setAdapter(rva);

                            Message.closeDialog();
                        } catch (Exception ex) {
                            // The list may hold the entries parsed before the failing element, but
                            // no new adapter is attached for them.
                            Message.closeDialog();
                            Message.showErrorDialog(ex.getMessage(), LottarioHistoricalActivity.this);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Message.closeDialog();
                Message.showErrorDialog(error.getMessage(), LottarioHistoricalActivity.this);
            }
        });
        // A new queue is created per call; the tag set next lets cancelAll(this) in onDestroy find
        // this request.
        requestQueue = Volley.newRequestQueue(this);
        jsonArrayRequest.setTag(this);
        requestQueue.add(jsonArrayRequest);
    }

    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder> {
        List<Lottario> LottarioHistoriqueList;

        RVAdapter(List<Lottario> LottarioHistoriqueList) {
            this.LottarioHistoriqueList = LottarioHistoriqueList;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int pViewType) {
            // With attachToRoot false, the RecyclerView attaches the card itself, while parent
            // still supplies its layout params.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lottario_cardview_item, parent, false);
            return new AdapterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder holder, int position) {
            holder.txtTirageDu.setText(LottarioHistoriqueList.get(position).getTirage_du());
            holder.txtN1.setText(LottarioHistoriqueList.get(position).getN1());
            holder.txtN2.setText(LottarioHistoriqueList.get(position).getN2());
            holder.txtN3.setText(LottarioHistoriqueList.get(position).getN3());
            holder.txtN4.setText(LottarioHistoriqueList.get(position).getN4());
            holder.txtN5.setText(LottarioHistoriqueList.get(position).getN5());
            holder.txtN6.setText(LottarioHistoriqueList.get(position).getN6());
            holder.txtN7.setText(LottarioHistoriqueList.get(position).getN7());

        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);

        }

        @Override
        public int getItemCount() {
            // Zero for an empty response, so no cards are bound.
            return LottarioHistoriqueList.size();
        }

        /**
         * Caches the card's eight text views once per inflated card, so binding only sets text.
         */
        public class AdapterViewHolder extends RecyclerView.ViewHolder {
            CardView cv;
            TextView txtTirageDu, txtN1, txtN2, txtN3, txtN4, txtN5, txtN6, txtN7;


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

            }
        }
    }
}
