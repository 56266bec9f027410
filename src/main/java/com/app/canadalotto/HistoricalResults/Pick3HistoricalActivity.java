/*
 * Shows a scrolling list of past Pick3 evening draws, one card per draw with its tirage_du value
 * and the numbers n1, n2 and n3. onCreate calls callAPI_canada, which opens a loading dialog and
 * queues one Volley request for a JSON array. The response listener turns each element into an
 * OntarioPick3, stores them in OntarioPick3Historiques and gives that list to a new RVAdapter,
 * which fills one card per element through AdapterViewHolder. The activity is the request's tag,
 * so onDestroy cancels whatever is pending and stops the queue, and an AdMob banner is loaded
 * beside the list.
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

public class Pick3HistoricalActivity extends AppCompatActivity
{
    private LinearLayout adContainer;
    RecyclerView recyclerView;
    AdView mAdView;

    //Canada
    private OntarioPick3 ontarioPick3;
    /**
     * Holds the parsed draws; it is created empty in onCreate, refilled in place by each response
     * and shared by reference with the adapter, so its contents are exactly what the list shows.
     */
    List<OntarioPick3> OntarioPick3Historiques;
    private String API_URL_Canada = "http://lotto-api.example/loto_canada_api_V2/Api/getAllOntario_Pick_3_Evening";
    /**
     * Set only inside callAPI_canada, while onDestroy dereferences it, so onCreate has to go on
     * calling callAPI_canada.
     */
    private RequestQueue requestQueue;
    RVAdapter rva;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick3_historical);
        setTitle("Pick3 (Evening) - Past Drawings");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        OntarioPick3Historiques = new ArrayList<>();
        // The request starts before recyclerView is found, which still works: Volley delivers the
        // response on the main thread, and that thread stays in onCreate until recyclerView has
        // been set.
        callAPI_canada();

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // Declares that the RecyclerView's own size does not depend on its items, so item changes
        // need not relayout the view itself.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);


        adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
        mAdView = (AdView) findViewById(R.id.adView);

        // Runs after mAdView is found, since showBannerAdMob_canada uses it straight away.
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
        // Creates a Facebook banner with a height of 90 from the fb_ad_banner_id resource; adding
        // it to adContainer is what puts it on screen.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);

        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The up arrow enabled in onCreate arrives as android.R.id.home; finish() leaves this
        // screen and true tells the framework the item was handled.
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
        // This dialog is closed on every path: after a good parse, in the catch for a parse
        // exception and in the error listener.
        Message.showLoadingDialog("Loading, Please wait...", Pick3HistoricalActivity.this);

        JsonArrayRequest request = new JsonArrayRequest(API_URL_Canada, new Response.Listener<JSONArray>()
        {
            @Override
            public void onResponse(JSONArray response)
            {
                try
                {
                    // Emptying the list first keeps only the latest response instead of appending
                    // to earlier entries.
                    OntarioPick3Historiques.clear();
                    // For an empty array the loop does nothing; an adapter over the empty list is
                    // still set and no cards appear.
                    for (int i = 0; i < response.length(); i++)
                    {
                        // Each pass creates a new object, so list entries stay distinct although
                        // the ontarioPick3 field is reused as the loop variable.
                        ontarioPick3 = new OntarioPick3();
                        // Each element needs n1, n2, n3 and tirage_du. A missing key makes
                        // getString throw JSONException, which goes to the catch with only the
                        // earlier elements in the list and no adapter set.
                        ontarioPick3.setN1(response.getJSONObject(i).getString("n1"));
                        ontarioPick3.setN2(response.getJSONObject(i).getString("n2"));
                        ontarioPick3.setN3(response.getJSONObject(i).getString("n3"));
                        ontarioPick3.setTirage_du(response.getJSONObject(i).getString("tirage_du"));

                        OntarioPick3Historiques.add(ontarioPick3);

                    }

                    // The adapter stores a reference to this same list, as its constructor shows.
                    rva = new RVAdapter(OntarioPick3Historiques);
                    recyclerView.setAdapter(rva);

                    Message.closeDialog();
                }
                catch (Exception e)
                {
                    Message.closeDialog();
                    Message.showErrorDialog(e.getMessage(), Pick3HistoricalActivity.this);
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Message.closeDialog();
                Message.showErrorDialog(error.getMessage(), Pick3HistoricalActivity.this);
            }
        });

        // Creates and starts a fresh queue; tagging the request with the activity is what lets
        // cancelAll(this) in onDestroy find it.
        requestQueue = Volley.newRequestQueue(Pick3HistoricalActivity.this);
        request.setTag(this);
        requestQueue.add(request);
    }

    /**
     * Binds OntarioPick3 entries to ontario_pick3_cardview_item cards, one per list element, in
     * list order.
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
            // Passing the parent with attachToRoot false gives the card the parent's layout params
            // while RecyclerView does the attaching.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ontario_pick3_cardview_item, viewGroup, false);
            return new AdapterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder holder, int i)
        {
            // Position i runs from 0 to getItemCount() - 1, so it indexes the shared list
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
         * Finds the card's four text views once per inflated card, so binding only sets text.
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
