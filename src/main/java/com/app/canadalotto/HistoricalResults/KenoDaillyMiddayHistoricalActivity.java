/*
 * Fetches past KENO draws as a JSON array from API_URL_Canada, shows them one card per draw in a
 * RecyclerView, and loads a banner ad. onCreate starts the request first and then sets up the list
 * view. When the array arrives, the listener turns each object into an OntarioKeno holding twenty
 * numbers and a draw label, stores them in the shared list, and attaches a new RVAdapter over that
 * list. A loading dialog stays up for the whole request and is closed on success, on a parse
 * failure or on a network error. The request is tagged with the activity so onDestroy can cancel
 * it and stop the queue.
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
import com.app.canadalotto.ModelesCanada.OntarioKeno;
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

public class KenoDaillyMiddayHistoricalActivity extends AppCompatActivity {
    /**
     * Shared result list: the response listener clears and refills it, and the adapter reads this
     * same instance, so it holds the draws of the last parsed response in server order.
     */
    List<OntarioKeno> OntarioKenoHistoriques;
    RecyclerView recyclerView;
    RVAdapter rva;
    private LinearLayout adContainer;
    /**
     * The endpoint must answer with a JSON array whose elements carry the keys n1 to n20 and
     * tirage_du; any missing key aborts the parse below.
     */
    private String API_URL_Canada = "http://api.example/loto_canada_api_V2/Api/getAllOntario_KENO_Midday";
    /**
     * Created in callAPI_canada, which onCreate always runs, so it is set before onDestroy uses
     * it.
     */
    private RequestQueue requestQueue;
    /**
     * Holds the entry being built inside the parse loop; after a full parse it points at the last
     * draw added.
     */
    private OntarioKeno ontarioKeno;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keno_dailly_midday_historical);
        setTitle("KENO (Midday) - Past Drawings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        OntarioKenoHistoriques = new ArrayList<>();
        // This only queues the request. Its listener runs later on the main thread, after onCreate
        // has returned, so recyclerView and its layout manager are in place before setAdapter is
        // called.
        callAPI_canada();
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // The list's own size does not depend on how many draws arrive, so item changes need no
        // relayout of it.
        recyclerView.setHasFixedSize(true);
        // A vertical list, one card per draw, top to bottom in list order.
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
        // The AdMob banner comes from the layout; adContainer is used only when a Facebook banner
        // is added in its place.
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
        // Initialises the Mobile Ads SDK with the id held in string resources before the first ad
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
     * Alternative banner: hides the AdMob view so only one banner takes space, then adds a 90 dp
     * high Facebook banner into adContainer and starts its load.
     */
    private void showBannerFacebookAds() {

        mAdView.setVisibility(View.GONE);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();

    }

    /**
     * Handles the up arrow enabled in onCreate by finishing this activity, which returns to the
     * screen below it in the back stack; any other item goes to the default handling.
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
     * Shows a blocking loading dialog, then queues one GET for the draw list; whichever listener
     * later runs closes that dialog.
     */
    private void callAPI_canada() {
        Message.showLoadingDialog("Loading, Please wait...", this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                API_URL_Canada,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Clearing first keeps a repeated response from appending duplicates
                            // to the draws already held.
                            OntarioKenoHistoriques.clear();
                            // Each JSON object becomes one entry in the same order. For example, a
                            // 3-element array yields 3 cards with element 0 on top, and an empty
                            // array yields an adapter with no cards.
                            for (int i = 0; i < response.length(); i++) {
                                ontarioKeno = new OntarioKeno();
                                // getString also accepts numeric JSON values and returns their
                                // text, so the numbers are kept as strings for display. A missing
                                // key throws JSONException and jumps to the catch block.
                                ontarioKeno.setN1(response.getJSONObject(i).getString("n1"));
                                ontarioKeno.setN2(response.getJSONObject(i).getString("n2"));
                                ontarioKeno.setN3(response.getJSONObject(i).getString("n3"));
                                ontarioKeno.setN4(response.getJSONObject(i).getString("n4"));
                                ontarioKeno.setN5(response.getJSONObject(i).getString("n5"));
                                ontarioKeno.setN6(response.getJSONObject(i).getString("n6"));
                                ontarioKeno.setN7(response.getJSONObject(i).getString("n7"));
                                ontarioKeno.setN8(response.getJSONObject(i).getString("n8"));
                                ontarioKeno.setN9(response.getJSONObject(i).getString("n9"));
                                ontarioKeno.setN10(response.getJSONObject(i).getString("n10"));
                                ontarioKeno.setN11(response.getJSONObject(i).getString("n11"));
                                ontarioKeno.setN12(response.getJSONObject(i).getString("n12"));
                                ontarioKeno.setN13(response.getJSONObject(i).getString("n13"));
                                ontarioKeno.setN14(response.getJSONObject(i).getString("n14"));
                                ontarioKeno.setN15(response.getJSONObject(i).getString("n15"));
                                ontarioKeno.setN16(response.getJSONObject(i).getString("n16"));
                                ontarioKeno.setN17(response.getJSONObject(i).getString("n17"));
                                ontarioKeno.setN18(response.getJSONObject(i).getString("n18"));
                                ontarioKeno.setN19(response.getJSONObject(i).getString("n19"));
                                ontarioKeno.setN20(response.getJSONObject(i).getString("n20"));
                                ontarioKeno.setTirage_du(response.getJSONObject(i).getString("tirage_du"));
                                OntarioKenoHistoriques.add(ontarioKeno);
                            }
                            // A new adapter over the same list is attached on every response, so
                            // no notify call is needed.
                            rva = new RVAdapter(OntarioKenoHistoriques);
                            recyclerView.setAdapter(rva);

                            Message.closeDialog();
                        } catch (Exception ex) {
                            Message.closeDialog();
                            Message.showErrorDialog(ex.getMessage(), KenoDaillyMiddayHistoricalActivity.this);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Message.closeDialog();
                Message.showErrorDialog(error.getMessage(), KenoDaillyMiddayHistoricalActivity.this);
            }
        });
        // A fresh queue is made per call. The activity tag set next is what lets cancelAll(this)
        // in onDestroy find this request.
        requestQueue = Volley.newRequestQueue(this);
        jsonArrayRequest.setTag(this);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Binds one draw per card. The adapter keeps a reference to the activity's list, not a copy,
     * so changes to that list show once the adapter is notified or replaced.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder> {
        List<OntarioKeno> OntarioKenoHistoriqueList;

        RVAdapter(List<OntarioKeno> OntarioKenoHistoriqueList) {
            this.OntarioKenoHistoriqueList = OntarioKenoHistoriqueList;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int pViewType) {
            // With attachToRoot false, the RecyclerView adds the card itself, while parent still
            // supplies layout params for the card's root.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ontario_keno_cardview_item, parent, false);
            return new AdapterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder holder, int position) {
            holder.txtTirageDu.setText(OntarioKenoHistoriqueList.get(position).getTirage_du());
            holder.txtN1.setText(OntarioKenoHistoriqueList.get(position).getN1());
            holder.txtN2.setText(OntarioKenoHistoriqueList.get(position).getN2());
            holder.txtN3.setText(OntarioKenoHistoriqueList.get(position).getN3());
            holder.txtN4.setText(OntarioKenoHistoriqueList.get(position).getN4());
            holder.txtN5.setText(OntarioKenoHistoriqueList.get(position).getN5());
            holder.txtN6.setText(OntarioKenoHistoriqueList.get(position).getN6());
            holder.txtN7.setText(OntarioKenoHistoriqueList.get(position).getN7());
            holder.txtN8.setText(OntarioKenoHistoriqueList.get(position).getN8());
            holder.txtN9.setText(OntarioKenoHistoriqueList.get(position).getN9());
            holder.txtN10.setText(OntarioKenoHistoriqueList.get(position).getN10());
            holder.txtN11.setText(OntarioKenoHistoriqueList.get(position).getN11());
            holder.txtN12.setText(OntarioKenoHistoriqueList.get(position).getN12());
            holder.txtN13.setText(OntarioKenoHistoriqueList.get(position).getN13());
            holder.txtN14.setText(OntarioKenoHistoriqueList.get(position).getN14());
            holder.txtN15.setText(OntarioKenoHistoriqueList.get(position).getN15());
            holder.txtN16.setText(OntarioKenoHistoriqueList.get(position).getN16());
            holder.txtN17.setText(OntarioKenoHistoriqueList.get(position).getN17());
            holder.txtN18.setText(OntarioKenoHistoriqueList.get(position).getN18());
            holder.txtN19.setText(OntarioKenoHistoriqueList.get(position).getN19());
            holder.txtN20.setText(OntarioKenoHistoriqueList.get(position).getN20());

        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);

        }



        @Override
        public int getItemCount() {
            // Returns zero for an empty response, in which case nothing is bound.
            return OntarioKenoHistoriqueList.size();
        }

        /**
         * Looks up the card's twenty-one text views once per inflated card, so binding only has to
         * set text.
         */
        public class AdapterViewHolder extends RecyclerView.ViewHolder {
            CardView cv;
            TextView txtTirageDu,txtN1,txtN2,txtN3,txtN4,txtN5,txtN6,txtN7,txtN8,txtN9,txtN10,txtN11,txtN12,txtN13,txtN14,txtN15,txtN16,txtN17,txtN18,txtN19,txtN20;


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
                txtN13 = (TextView) itemView.findViewById(R.id.txt_canada_n13);
                txtN14 = (TextView) itemView.findViewById(R.id.txt_canada_n14);
                txtN15 = (TextView) itemView.findViewById(R.id.txt_canada_n15);
                txtN16 = (TextView) itemView.findViewById(R.id.txt_canada_n16);
                txtN17 = (TextView) itemView.findViewById(R.id.txt_canada_n17);
                txtN18 = (TextView) itemView.findViewById(R.id.txt_canada_n18);
                txtN19 = (TextView) itemView.findViewById(R.id.txt_canada_n19);
                txtN20 = (TextView) itemView.findViewById(R.id.txt_canada_n20);
            }
        }
    }
}
