/*
 * Loads every past Quebec Banco drawing from a web API and lists them as cards, each with twenty
 * values and a draw date. onCreate opens a loading dialog, queues one tagged Volley request, sets
 * up the RecyclerView and starts an AdMob banner. The response listener builds a QuebecBanco per
 * JSON element, refills the list it shares with RVAdapter and attaches a new adapter. Both
 * listeners close the dialog and show failures in an error dialog. onDestroy cancels the tagged
 * request and stops the queue, so nothing is delivered to a finished screen.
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
import com.app.canadalotto.ModelesCanada.QuebecBanco;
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

public class QuebecBancoHistoricalActivity extends AppCompatActivity
{
    /**
     * Shared row list. The response listener clears and refills it, and RVAdapter reads this same
     * list object by reference.
     */
    List<QuebecBanco> quebecBancoHistoriques;

    private String API_URL_Canada = "http://lottoapi.example/loto_canada_api_V2/Api/getAllQuebec_Banco";
    private RequestQueue requestQueue;
    /**
     * Holds the row being parsed. A new object is assigned on each loop pass before its setters
     * run, so earlier rows in the list stay as they were.
     */
    private QuebecBanco quebecBanco;

    RecyclerView recyclerView;
    RVAdapter rva;

    private LinearLayout adContainer;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quebec_banco_historical);

        setTitle("Banco - Past Drawings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        quebecBancoHistoriques = new ArrayList<>();

        // The request is queued before recyclerView is looked up. This works because Volley
        // delivers the response on the main thread, which cannot run the listener until onCreate
        // has returned and recyclerView is assigned.
        callAPI_canada();

        recyclerView = (RecyclerView)findViewById(R.id.rv);
        // Tells RecyclerView that adapter content changes do not alter its own size, so it need
        // not re-measure itself on updates.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
        mAdView=findViewById(R.id.adView);
        // This call uses mAdView, so it must come after the findViewById just above.
        showBannerAdMob_canada();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Leaving the screen drops its pending request and ends the queue's threads.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }

    private void showBannerAdMob_canada()
    {
        mAdView.setVisibility(View.VISIBLE);
        // Initializes the Mobile Ads SDK with an id taken from string resources before loadAd is
        // called below.
        MobileAds.initialize(this,getResources().getString(R.string.banner_admob_id_canada));

        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(int i)
            {
            }
        });

        mAdView.loadAd(adRequest);
    }

    private void showBannerFacebookAds()
    {
        mAdView.setVisibility(View.GONE);
        // Instantiate an AdView object.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this,getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow enabled in onCreate arrives as android.R.id.home and finishes the activity.
        // Returning true marks it handled; any other item falls through to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Maps each QuebecBanco in the list to one card. A row's position indexes straight into the
     * list given at construction, and getItemCount reports that list's size, so the two always
     * agree.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder>
    {
        List<QuebecBanco> QuebecBancoHistoriqueList;

        RVAdapter(List<QuebecBanco> quebecBancoHistorique)
        {
            this.QuebecBancoHistoriqueList = quebecBancoHistorique;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The card layout must hold a CardView with id cv and text views with ids
            // txt_tirage_du and txt_canada_n1 to txt_canada_n20. AdapterViewHolder looks up all of
            // them.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quebec_banco_cardview_item, viewGroup, false);
            return new AdapterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder holder, int position)
        {
            // The date and all twenty values go onto the card as the raw strings from the JSON.
            // Nothing is parsed, sorted or formatted here.
            holder.txtTirageDu.setText(QuebecBancoHistoriqueList.get(position).getTirage_du());
            holder.txtN1.setText(QuebecBancoHistoriqueList.get(position).getN1());
            holder.txtN2.setText(QuebecBancoHistoriqueList.get(position).getN2());
            holder.txtN3.setText(QuebecBancoHistoriqueList.get(position).getN3());
            holder.txtN4.setText(QuebecBancoHistoriqueList.get(position).getN4());
            holder.txtN5.setText(QuebecBancoHistoriqueList.get(position).getN5());
            holder.txtN6.setText(QuebecBancoHistoriqueList.get(position).getN6());
            holder.txtN7.setText(QuebecBancoHistoriqueList.get(position).getN7());
            holder.txtN8.setText(QuebecBancoHistoriqueList.get(position).getN8());
            holder.txtN9.setText(QuebecBancoHistoriqueList.get(position).getN9());
            holder.txtN10.setText(QuebecBancoHistoriqueList.get(position).getN10());
            holder.txtN11.setText(QuebecBancoHistoriqueList.get(position).getN11());
            holder.txtN12.setText(QuebecBancoHistoriqueList.get(position).getN12());
            holder.txtN13.setText(QuebecBancoHistoriqueList.get(position).getN13());
            holder.txtN14.setText(QuebecBancoHistoriqueList.get(position).getN14());
            holder.txtN15.setText(QuebecBancoHistoriqueList.get(position).getN15());
            holder.txtN16.setText(QuebecBancoHistoriqueList.get(position).getN16());
            holder.txtN17.setText(QuebecBancoHistoriqueList.get(position).getN17());
            holder.txtN18.setText(QuebecBancoHistoriqueList.get(position).getN18());
            holder.txtN19.setText(QuebecBancoHistoriqueList.get(position).getN19());
            holder.txtN20.setText(QuebecBancoHistoriqueList.get(position).getN20());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView)
        {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount()
        {
            // An empty JSON array leaves the list empty, so this returns 0 and no cards are shown.
            return QuebecBancoHistoriqueList.size();
        }

        public class AdapterViewHolder extends RecyclerView.ViewHolder
        {
            CardView cv;
            /**
             * One TextView per value. The count must match the twenty-one setters used in
             * onBindViewHolder and onResponse.
             */
            TextView txtTirageDu, txtN1, txtN2, txtN3, txtN4, txtN5, txtN6, txtN7, txtN8, txtN9, txtN10, txtN11, txtN12, txtN13, txtN14, txtN15, txtN16, txtN17, txtN18, txtN19, txtN20;

            AdapterViewHolder(View itemView) {
                super(itemView);
                // findViewById gives null for an id that is missing from the inflated card layout.
                // The matching setText in onBindViewHolder would then throw.
                cv = (CardView)itemView.findViewById(R.id.cv);
                txtTirageDu= (TextView) itemView.findViewById(R.id.txt_tirage_du);
                txtN1 = (TextView)itemView.findViewById(R.id.txt_canada_n1);
                txtN2 = (TextView)itemView.findViewById(R.id.txt_canada_n2);
                txtN3 = (TextView)itemView.findViewById(R.id.txt_canada_n3);
                txtN4 = (TextView)itemView.findViewById(R.id.txt_canada_n4);
                txtN5 = (TextView)itemView.findViewById(R.id.txt_canada_n5);
                txtN6 = (TextView)itemView.findViewById(R.id.txt_canada_n6);
                txtN7 = (TextView)itemView.findViewById(R.id.txt_canada_n7);
                txtN8 = (TextView)itemView.findViewById(R.id.txt_canada_n8);
                txtN9 = (TextView)itemView.findViewById(R.id.txt_canada_n9);
                txtN10 = (TextView)itemView.findViewById(R.id.txt_canada_n10);
                txtN11 = (TextView)itemView.findViewById(R.id.txt_canada_n11);
                txtN12 = (TextView)itemView.findViewById(R.id.txt_canada_n12);
                txtN13 = (TextView)itemView.findViewById(R.id.txt_canada_n13);
                txtN14 = (TextView)itemView.findViewById(R.id.txt_canada_n14);
                txtN15 = (TextView)itemView.findViewById(R.id.txt_canada_n15);
                txtN16 = (TextView)itemView.findViewById(R.id.txt_canada_n16);
                txtN17 = (TextView)itemView.findViewById(R.id.txt_canada_n17);
                txtN18 = (TextView)itemView.findViewById(R.id.txt_canada_n18);
                txtN19 = (TextView)itemView.findViewById(R.id.txt_canada_n19);
                txtN20 = (TextView)itemView.findViewById(R.id.txt_canada_n20);
            }
        }
    }

    private void callAPI_canada()
    {
        // Every path below closes this dialog: after a successful bind, in the catch, and in the
        // error listener.
        Message.showLoadingDialog("Loading, Please wait...",QuebecBancoHistoricalActivity.this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(API_URL_Canada, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response)
            {
                try {
                    // Clearing first keeps a repeated response from appending duplicate rows to
                    // the shared list.
                    quebecBancoHistoriques.clear();
                    // Elements are read in array order, so the cards appear in the order the API
                    // returns them. An element that is not a JSON object makes getJSONObject throw
                    // into the catch.
                    for (int i = 0; i < response.length(); i++)
                    {
                        quebecBanco = new QuebecBanco();
                        // All twenty-one keys, n1 to n20 and tirage_du, must be present in
                        // every element. getString throws on a missing key and turns non-string
                        // values into text, so "n5": 12 is stored as "12".
                        quebecBanco.setN1(response.getJSONObject(i).getString("n1"));
                        quebecBanco.setN2(response.getJSONObject(i).getString("n2"));
                        quebecBanco.setN3(response.getJSONObject(i).getString("n3"));
                        quebecBanco.setN4(response.getJSONObject(i).getString("n4"));
                        quebecBanco.setN5(response.getJSONObject(i).getString("n5"));
                        quebecBanco.setN6(response.getJSONObject(i).getString("n6"));
                        quebecBanco.setN7(response.getJSONObject(i).getString("n7"));
                        quebecBanco.setN8(response.getJSONObject(i).getString("n8"));
                        quebecBanco.setN9(response.getJSONObject(i).getString("n9"));
                        quebecBanco.setN10(response.getJSONObject(i).getString("n10"));
                        quebecBanco.setN11(response.getJSONObject(i).getString("n11"));
                        quebecBanco.setN12(response.getJSONObject(i).getString("n12"));
                        quebecBanco.setN13(response.getJSONObject(i).getString("n13"));
                        quebecBanco.setN14(response.getJSONObject(i).getString("n14"));
                        quebecBanco.setN15(response.getJSONObject(i).getString("n15"));
                        quebecBanco.setN16(response.getJSONObject(i).getString("n16"));
                        quebecBanco.setN17(response.getJSONObject(i).getString("n17"));
                        quebecBanco.setN18(response.getJSONObject(i).getString("n18"));
                        quebecBanco.setN19(response.getJSONObject(i).getString("n19"));
                        quebecBanco.setN20(response.getJSONObject(i).getString("n20"));
                        quebecBanco.setTirage_du(response.getJSONObject(i).getString("tirage_du"));
                        // A row is added only after all its fields are set. If a getString throws
                        // partway through an element, that row is never added, but rows from
                        // earlier elements stay in the list with no adapter attached.
                        quebecBancoHistoriques.add(quebecBanco);
                    }

                    // A new adapter is built over the filled list and attached on each successful
                    // response.
                    rva = new RVAdapter(quebecBancoHistoriques);
                    recyclerView.setAdapter(rva);

                    Message.closeDialog();
                } catch (Exception ex) {
                    Message.closeDialog();
                    // Parsing failures use the same error dialog as network failures, with the
                    // exception's message as its text.
                    Message.showErrorDialog(ex.getMessage(),QuebecBancoHistoricalActivity.this);
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Volley sends network failures, HTTP error statuses and bodies that are
                        // not a JSON array here instead of to onResponse.
                        Message.closeDialog();
                        Message.showErrorDialog(error.getMessage(),QuebecBancoHistoricalActivity.this);
                    }
                });
        // A new queue is created on each call. callAPI_canada runs once per onCreate, so this is
        // the queue that onDestroy cancels and stops.
        requestQueue = Volley.newRequestQueue(QuebecBancoHistoricalActivity.this);
        // cancelAll(this) in onDestroy matches this tag, so a response that arrives after the
        // screen closes is dropped instead of delivered.
        jsonArrayRequest.setTag(this);
        requestQueue.add(jsonArrayRequest);
    }
}
