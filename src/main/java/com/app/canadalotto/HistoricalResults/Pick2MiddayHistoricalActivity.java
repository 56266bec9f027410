/*
 * Shows a scrolling list of past Pick2 midday draws, one card per draw with its tirage_du value
 * and the numbers n1 and n2. onCreate calls callAPI_canada, which opens a loading dialog and
 * queues one Volley request for a JSON array. The response listener turns each array element into
 * an OntarioPick2, stores them in OntarioPick2Historiques and hands that list to a new RVAdapter,
 * which binds one element per card through AdapterViewHolder. The request is tagged with the
 * activity so onDestroy can cancel it and stop the queue, and an AdMob banner is loaded beside the
 * list.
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
import com.app.canadalotto.ModelesCanada.OntarioPick2;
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

public class Pick2MiddayHistoricalActivity extends AppCompatActivity
{
    private LinearLayout adContainer;
    RecyclerView recyclerView;
    AdView mAdView;

    //Canada
    private OntarioPick2 ontarioPick2;
    /**
     * Holds the parsed draws; it is created empty in onCreate, refilled in place by each response
     * and shared by reference with the adapter, so its contents are what the list shows.
     */
    List<OntarioPick2> OntarioPick2Historiques;
    private String API_URL_Canada = "http://lotto-api.example/loto_canada_api_V2/Api/getAllOntario_Pick_2_Midday";
    /**
     * Assigned only inside callAPI_canada, and onDestroy dereferences it, so onCreate must keep
     * calling callAPI_canada.
     */
    private RequestQueue requestQueue;
    RVAdapter rva;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick2_midday_historical);
        setTitle("Pick2 (Midday) - Past Drawings");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        OntarioPick2Historiques = new ArrayList<>();
        // Starting the request before recyclerView is found still works: Volley delivers the
        // response on the main thread, which is busy until onCreate returns, so recyclerView is
        // set by the time the listener uses it.
        callAPI_canada();

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so
        // changes to the items need not relayout the view itself.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);


        adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
        mAdView = (AdView) findViewById(R.id.adView);

        // Must follow the lookup of mAdView, which showBannerAdMob_canada uses at once.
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
     * Makes the layout's AdMob view visible, initializes MobileAds with the id from string
     * resources, then loads a request built with no extra options.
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
        // Builds a Facebook banner with a height of 90 from the fb_ad_banner_id resource; adding
        // it to adContainer places it in the layout.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);

        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The up arrow enabled in onCreate arrives as android.R.id.home; finish() returns to the
        // previous screen and true marks the event as handled.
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
        // The dialog opened here is closed on each of the three outcomes: a successful parse, a
        // parse exception and the error listener.
        Message.showLoadingDialog("Loading, Please wait...", Pick2MiddayHistoricalActivity.this);

        JsonArrayRequest request = new JsonArrayRequest(API_URL_Canada, new Response.Listener<JSONArray>()
        {
            @Override
            public void onResponse(JSONArray response)
            {
                try
                {
                    // Clearing first makes the list mirror only the latest response instead of
                    // adding to earlier entries.
                    OntarioPick2Historiques.clear();
                    // An empty array leaves the list empty; the adapter is still set and shows no
                    // cards.
                    for (int i = 0; i < response.length(); i++)
                    {
                        // A new object on each pass keeps every list entry distinct, even though
                        // the ontarioPick2 field is reused as the loop variable.
                        ontarioPick2 = new OntarioPick2();
                        // Each element needs the keys n1, n2 and tirage_du. getString throws
                        // JSONException when one is missing, which jumps to the catch with only
                        // the earlier elements in the list and no adapter set.
                        ontarioPick2.setN1(response.getJSONObject(i).getString("n1"));
                        ontarioPick2.setN2(response.getJSONObject(i).getString("n2"));
                        ontarioPick2.setTirage_du(response.getJSONObject(i).getString("tirage_du"));

                        OntarioPick2Historiques.add(ontarioPick2);

                    }

                    // The adapter keeps this same list, not a copy, as its constructor shows.
                    rva = new RVAdapter(OntarioPick2Historiques);
                    recyclerView.setAdapter(rva);

                    Message.closeDialog();
                }
                catch (Exception e)
                {
                    Message.closeDialog();
                    Message.showErrorDialog(e.getMessage(), Pick2MiddayHistoricalActivity.this);
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Message.closeDialog();
                Message.showErrorDialog(error.getMessage(), Pick2MiddayHistoricalActivity.this);
            }
        });

        // Creates and starts a new queue for this request; the activity tag set next is what
        // cancelAll(this) in onDestroy matches.
        requestQueue = Volley.newRequestQueue(Pick2MiddayHistoricalActivity.this);
        request.setTag(this);
        requestQueue.add(request);
    }

    /**
     * Binds OntarioPick2 entries to ontario_pick2_cardview_item cards, one card per list element,
     * in list order.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder>
    {
        List<OntarioPick2> OntarioPick2HistoriqueList;

        RVAdapter(List<OntarioPick2> drawingModels)
        {
            this.OntarioPick2HistoriqueList = drawingModels;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
        {
            // Passing the parent with attachToRoot false applies its layout params and leaves
            // RecyclerView to attach the view itself.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ontario_pick2_cardview_item, viewGroup, false);
            return new AdapterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder holder, int i)
        {
            // Position i runs from 0 to getItemCount() - 1, so it always indexes the shared list
            // directly.
            holder.txtTirageDu.setText(OntarioPick2HistoriqueList.get(i).getTirage_du());

            //Canada
            holder.txtN1.setText(OntarioPick2HistoriqueList.get(i).getN1());
            holder.txtN2.setText(OntarioPick2HistoriqueList.get(i).getN2());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView)
        {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount()
        {
            return OntarioPick2HistoriqueList.size();
        }

        /**
         * Looks up the card's views once per inflated card, so binding only sets text.
         */
        public class AdapterViewHolder extends RecyclerView.ViewHolder
        {
            CardView cv;
            TextView txtTirageDu;

            //Canada
            TextView txtN1, txtN2;

            AdapterViewHolder(View itemView)
            {
                super(itemView);
                cv = (CardView)itemView.findViewById(R.id.cv);
                txtTirageDu = (TextView) itemView.findViewById(R.id.txt_tirage_du);

                //Canada
                txtN1 = (TextView) itemView.findViewById(R.id.txt_canada_n1);
                txtN2 = (TextView) itemView.findViewById(R.id.txt_canada_n2);

            }
        }
    }
}
