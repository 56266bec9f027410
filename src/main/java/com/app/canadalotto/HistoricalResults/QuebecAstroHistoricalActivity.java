/*
 * Loads every past Quebec Astro drawing from a web API and shows them as a scrolling list of
 * cards. onCreate opens a loading dialog, queues one Volley request for a JSON array, sets up the
 * RecyclerView and starts an AdMob banner. The response listener turns each array element into a
 * QuebecAstro, refills the shared list and attaches a new RVAdapter over it. Both listeners close
 * the dialog, and failures are shown in an error dialog. The request is tagged with the activity
 * so onDestroy can cancel it before stopping the queue.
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
import com.app.canadalotto.ModelesCanada.QuebecAstro;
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

public class QuebecAstroHistoricalActivity extends AppCompatActivity
{
    /**
     * Row list owned by the activity. The response listener clears and refills it, and RVAdapter
     * keeps a reference to this same list, not a copy.
     */
    List<QuebecAstro> QuebecAstroHistoriques;

    private String API_URL_Canada = "http://lottoapi.example/loto_canada_api_V2/Api/getAllQuebec_Astro";
    private RequestQueue requestQueue;
    /**
     * Holds the row being parsed. Each loop pass assigns a new object before filling it, so rows
     * already added to the list are not changed.
     */
    private QuebecAstro quebecAstro;

    RecyclerView recyclerView;
    RVAdapter rva;

    private LinearLayout adContainer;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quebec_astro_historical);

        setTitle("Astro - Past Drawings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        QuebecAstroHistoriques = new ArrayList<>();

        // The request is queued before recyclerView is found. This works because Volley delivers
        // responses on the main thread, so the listener cannot run until onCreate has returned and
        // recyclerView is set.
        callAPI_canada();

        recyclerView = (RecyclerView)findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
        mAdView=findViewById(R.id.adView);
        // This call uses mAdView, so it must follow the findViewById just above.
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
        // The up arrow enabled in onCreate arrives as android.R.id.home and closes this screen.
        // Returning true marks the event handled; every other item goes to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows one card per QuebecAstro. A row's position indexes straight into the list passed in,
     * so each card shows whatever that list holds when RecyclerView binds it.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder>
    {
        List<QuebecAstro> QuebecAstroHistoriqueList;

        RVAdapter(List<QuebecAstro> quebecAstroHistorique)
        {
            this.QuebecAstroHistoriqueList = quebecAstroHistorique;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quebec_astro_cradview_item, viewGroup, false);
            return new AdapterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder holder, int position)
        {
            // The date and the four values go onto the card as the strings received from the JSON,
            // with no parsing or formatting.
            holder.txtTirageDu.setText(QuebecAstroHistoriqueList.get(position).getTirage_du());
            holder.txtN1.setText(QuebecAstroHistoriqueList.get(position).getN1());
            holder.txtN2.setText(QuebecAstroHistoriqueList.get(position).getN2());
            holder.txtN3.setText(QuebecAstroHistoriqueList.get(position).getN3());
            holder.txtN4.setText(QuebecAstroHistoriqueList.get(position).getN4());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView)
        {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount()
        {
            // An empty JSON array gives 0 here, and the screen shows no cards.
            return QuebecAstroHistoriqueList.size();
        }

        public class AdapterViewHolder extends RecyclerView.ViewHolder
        {
            CardView cv;
            TextView txtTirageDu, txtN1, txtN2, txtN3, txtN4;

            AdapterViewHolder(View itemView) {
                super(itemView);
                cv = (CardView)itemView.findViewById(R.id.cv);
                txtTirageDu= (TextView) itemView.findViewById(R.id.txt_tirage_du);
                txtN1 = (TextView)itemView.findViewById(R.id.txt_canada_n1);
                txtN2 = (TextView)itemView.findViewById(R.id.txt_canada_n2);
                txtN3 = (TextView)itemView.findViewById(R.id.txt_canada_n3);
                txtN4 = (TextView)itemView.findViewById(R.id.txt_canada_n4);
            }
        }
    }

    private void callAPI_canada()
    {
        // Every path below closes this dialog: after the adapter is set, in the catch, and in the
        // error listener.
        Message.showLoadingDialog("Loading, Please wait...",QuebecAstroHistoricalActivity.this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(API_URL_Canada, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response)
            {
                try {
                    // Clearing first keeps a repeated response from adding duplicate rows.
                    QuebecAstroHistoriques.clear();
                    // Each element must be a JSON object with n1 to n4 and tirage_du. Otherwise
                    // getJSONObject or getString throws, the catch takes over and no adapter is
                    // set, though rows parsed before the failure stay in the list.
                    for (int i = 0; i < response.length(); i++)
                    {
                        quebecAstro = new QuebecAstro();
                        quebecAstro.setN1(response.getJSONObject(i).getString("n1"));
                        quebecAstro.setN2(response.getJSONObject(i).getString("n2"));
                        quebecAstro.setN3(response.getJSONObject(i).getString("n3"));
                        quebecAstro.setN4(response.getJSONObject(i).getString("n4"));
                        quebecAstro.setTirage_du(response.getJSONObject(i).getString("tirage_du"));
                        QuebecAstroHistoriques.add(quebecAstro);
                    }

                    rva = new RVAdapter(QuebecAstroHistoriques);
                    recyclerView.setAdapter(rva);

                    Message.closeDialog();
                } catch (Exception ex) {
                    Message.closeDialog();
                    Message.showErrorDialog(ex.getMessage(),QuebecAstroHistoricalActivity.this);
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Message.closeDialog();
                        // Volley sends network failures, HTTP error statuses and bodies that are
                        // not a JSON array here instead of to onResponse.
                        Message.showErrorDialog(error.getMessage(),QuebecAstroHistoricalActivity.this);
                    }
                });
        // A new queue is created on each call. callAPI_canada runs once per onCreate, so this is
        // the queue that onDestroy cancels and stops.
        requestQueue = Volley.newRequestQueue(QuebecAstroHistoricalActivity.this);
        // cancelAll(this) in onDestroy matches this tag, so a response arriving after the screen
        // is gone is dropped instead of delivered.
        jsonArrayRequest.setTag(this);
        requestQueue.add(jsonArrayRequest);
    }
}
