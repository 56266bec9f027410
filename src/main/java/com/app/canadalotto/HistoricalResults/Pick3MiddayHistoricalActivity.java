/*
 * Shows a scrolling list of past Pick3 midday draws, one card per draw with its tirage_du value
 * and the numbers n1, n2 and n3. onCreate calls callAPI_canada, which opens a loading dialog and
 * queues one Volley request for a JSON array from the midday endpoint. The response listener
 * builds one OntarioPick3 per element into OntarioPick3Historiques and passes that list to a new
 * RVAdapter, whose AdapterViewHolder fills each card. The request carries the activity as its tag,
 * so onDestroy can cancel it and stop the queue, and an AdMob banner is loaded alongside.
 */
package com.app.canadalotto.HistoricalResults;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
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
import com.app.canadalotto.ModelesCanada.OntarioPick3;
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

public class Pick3MiddayHistoricalActivity extends AppCompatActivity
{
    private LinearLayout adContainer;
    RecyclerView recyclerView;
    AdView mAdView;

    //Canada
    private OntarioPick3 ontarioPick3;
    /**
     * The parsed draws; created empty in onCreate, refilled in place on each response and held by
     * reference by the adapter, so the list on screen reflects exactly these entries.
     */
    List<OntarioPick3> OntarioPick3Historiques;
    private String API_URL_Canada = "http://lotto-api.example/loto_canada_api_V2/Api/getAllOntario_Pick_3_Midday";
    /**
     * Only callAPI_canada assigns this, and onDestroy uses it, so onCreate must keep calling
     * callAPI_canada.
     */
    private RequestQueue requestQueue;
    RVAdapter rva;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick3_midday_historical);
        setTitle("Pick3 (Midday) - Past Drawings");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        OntarioPick3Historiques = new ArrayList<>();
        // Queuing the request before recyclerView is found still works: Volley delivers the
        // response on the main thread, which cannot run the listener until onCreate has finished
        // and set recyclerView.
        callAPI_canada();

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // Declares that the RecyclerView's own size does not depend on the adapter contents, so
        // item changes need not relayout the view itself.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);


        adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
        mAdView = (AdView) findViewById(R.id.adView);

        // Placed after the mAdView lookup because showBannerAdMob_canada uses that view
        // immediately.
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

    /**
     * Makes the AdMob view visible, initializes MobileAds with the id from string resources and
     * loads a request built with no extra options.
     */
    private void showBannerAdMob_canada()
    {
        mAdView.setVisibility(View.VISIBLE);
        MobileAds.initialize(this, getResources().getString(R.string.banner_admob_id_canada));

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                // Load failures are ignored.
            }
        });
        mAdView.loadAd(adRequest);
    }

    private void showBannerFacebookAds()
    {
        // HIDE ADMOB BANNER, IF FACEBOOK BANNER IS TO BE LOADED
        mAdView.setVisibility(View.GONE);
        // Creates a Facebook banner of height 90 from the fb_ad_banner_id resource, which appears
        // only once it is added to adContainer.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);

        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // android.R.id.home is the up arrow enabled in onCreate; finish() closes this screen and
        // true reports the item as handled.
        if (id == android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //Canada
    private void callAPI_canada()
    {
        // Every outcome closes this dialog: a successful parse, a parse exception caught below, or
        // a network error in the error listener.
        Message.showLoadingDialog("Loading, Please wait...", Pick3MiddayHistoricalActivity.this);

        JsonArrayRequest request = new JsonArrayRequest(API_URL_Canada, new Response.Listener<JSONArray>()
        {
            @Override
            public void onResponse(JSONArray response)
            {
                try
                {
                    // Clearing first means the list holds only the latest response, with no
                    // entries left over from earlier ones.
                    OntarioPick3Historiques.clear();
                    // With an empty array nothing is added; an adapter is still set over the empty
                    // list, so no cards are shown.
                    for (int i = 0; i < response.length(); i++)
                    {
                        // A new object is made on each pass, so entries stay distinct although the
                        // ontarioPick3 field is reused as the loop variable.
                        ontarioPick3 = new OntarioPick3();
                        // Each element must have n1, n2, n3 and tirage_du; a missing key makes
                        // getString throw JSONException, leaving the list partly filled and
                        // skipping the adapter via the catch.
                        ontarioPick3.setN1(response.getJSONObject(i).getString("n1"));
                        ontarioPick3.setN2(response.getJSONObject(i).getString("n2"));
                        ontarioPick3.setN3(response.getJSONObject(i).getString("n3"));
                        ontarioPick3.setTirage_du(response.getJSONObject(i).getString("tirage_du"));

                        OntarioPick3Historiques.add(ontarioPick3);

                    }

                    // The adapter keeps this very list, not a copy, as its constructor shows.
                    rva = new RVAdapter(OntarioPick3Historiques);
                    recyclerView.setAdapter(rva);

                    Message.closeDialog();
                }
                catch (Exception e)
                {
                    Message.closeDialog();
                    Message.showErrorDialog(e.getMessage(), Pick3MiddayHistoricalActivity.this);
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Message.closeDialog();
                Message.showErrorDialog(error.getMessage(), Pick3MiddayHistoricalActivity.this);
            }
        });

        // Builds and starts a new queue; the activity tag set next is what cancelAll(this) in
        // onDestroy matches.
        requestQueue = Volley.newRequestQueue(Pick3MiddayHistoricalActivity.this);
        request.setTag(this);
        requestQueue.add(request);
    }

    /**
     * Binds OntarioPick3 entries to ontario_pick3_cardview_item cards, one card per list element,
     * in list order.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder>
    {
        List<OntarioPick3> OntarioPick3HistoriqueList;

        RVAdapter(List<OntarioPick3> drawingModels)
        {
            this.OntarioPick3HistoriqueList = drawingModels;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
        {
            // The parent supplies layout params, and attachToRoot false leaves attaching the card
            // to RecyclerView.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ontario_pick3_cardview_item, viewGroup, false);
            return new AdapterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder holder, int i)
        {
            // Position i lies between 0 and getItemCount() - 1, so it indexes the shared list
            // directly.
            holder.txtTirageDu.setText(OntarioPick3HistoriqueList.get(i).getTirage_du());

            //Canada
            holder.txtN1.setText(OntarioPick3HistoriqueList.get(i).getN1());
            holder.txtN2.setText(OntarioPick3HistoriqueList.get(i).getN2());
            holder.txtN3.setText(OntarioPick3HistoriqueList.get(i).getN3());

        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView)
        {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount()
        {
            return OntarioPick3HistoriqueList.size();
        }

        /**
         * Caches the card's four text views when the card is inflated, so each bind only sets
         * text.
         */
        public class AdapterViewHolder extends RecyclerView.ViewHolder
        {
            CardView cv;
            TextView txtTirageDu;

            //Canada
            TextView txtN1, txtN2, txtN3;

            AdapterViewHolder(View itemView)
            {
                super(itemView);
                cv = (CardView)itemView.findViewById(R.id.cv);
                txtTirageDu = (TextView) itemView.findViewById(R.id.txt_tirage_du);

                //Canada
                txtN1 = (TextView) itemView.findViewById(R.id.txt_canada_n1);
                txtN2 = (TextView) itemView.findViewById(R.id.txt_canada_n2);
                txtN3 = (TextView) itemView.findViewById(R.id.txt_canada_n3);

            }
        }
    }
}
