/*
 * Shows a three-column grid of online tracks fetched from a search endpoint whose URL is built
 * from ApiRes fields and the app name. onViewCreated may show a popup and a banner chosen by
 * ApiRes settings. When the network is up, it starts LoadData and creates the adapter over a fresh
 * SearchActivity.listSearch; offline, it shows a no-internet message instead. LoadData downloads
 * and parses JSON on a background thread and appends the tracks to that shared static list in
 * onPostExecute. Tapping a cell sends the chosen track to PlayerActivity, possibly through an
 * interstitial ad helper.
 */
package com.example.letras.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.letras.MainActivity;
import com.example.letras.PlayerActivity;
import com.example.letras.R;
import com.example.letras.SearchActivity;
import com.example.letras.adapter.HomeOnlineAdapter;
import com.example.letras.models.ApiRes;
import com.example.letras.models.TrackOnline;
import com.example.letras.utils.BannerAds;
import com.example.letras.utils.Inters;
import com.example.letras.utils.NetworkInst;
import com.example.letras.utils.RecyclerTouchListener;
import com.example.letras.utils.SpacingItemDecoration;
import com.example.letras.utils.Tools;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    HomeOnlineAdapter mAdapter;
    RecyclerView recView;
    private MainActivity activity;
    public RelativeLayout adView, fbView;
    ProgressDialog mProgressDialog;
    private TextView tvNoItem;
    private CoordinatorLayout coordinatorLayout;
    private NestedScrollView scrollView;
    String app_name;
    private LinearLayout card_looding;
    private RelativeLayout relative, relativeHome;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = (MainActivity)getActivity();

        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        app_name = getResources().getString(R.string.app_name);

        adView = view.findViewById(R.id.adView);
        fbView = view.findViewById(R.id.fbView);
        card_looding = view.findViewById(R.id.card_looding);
        relative = view.findViewById(R.id.relative);
        relativeHome = view.findViewById(R.id.relativehome);
        tvNoItem = view.findViewById(R.id.tv_noitem);
        coordinatorLayout = view.findViewById(R.id.coordinator_lyt);
        scrollView = view.findViewById(R.id.scrollView);

        recView = view.findViewById(R.id.recViewSearch);

        // Both ApiRes fields are compared with equals on the field itself, so they must be
        // non-null before this fragment's view is created.
        if (ApiRes.app_status.equals("move")) {
            MoveUser();
            relative.setVisibility(View.GONE);
        }

        if (ApiRes.ads_home.equals("ad")) {
            BannerAds.LoadAdBannerMediationAds(getActivity(), adView);
        } else if (ApiRes.ads_home.equals("fb")) {
            BannerAds.LoadHomeBannerFan(getActivity(), fbView);
        }

        if (new NetworkInst(getContext()).isNetworkAvailable()) {
            card_looding.setVisibility(View.VISIBLE);
            // execute is called before listSearch is reset and mAdapter created; this works
            // because onPostExecute is posted to the UI thread and cannot run until onViewCreated
            // returns, by which time both exist.
            new LoadData().execute();
            SearchActivity.listSearch = new ArrayList<>();
            mAdapter = new HomeOnlineAdapter(getActivity(), SearchActivity.listSearch);
        } else {
            tvNoItem.setText(getString(R.string.no_internet));
            coordinatorLayout.setVisibility(View.VISIBLE);
            card_looding.setVisibility(View.GONE);
            relativeHome.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        }


        recView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Three columns with 10 dp converted to pixels between them; the true flag also applies
        // the spacing at the outer edges.
        recView.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(getContext(), 10), true));
        recView.setHasFixedSize(true);
        // Nested scrolling is off so the grid scrolls as part of the surrounding NestedScrollView
        // instead of on its own.
        recView.setNestedScrollingEnabled(false);
        recView.setAdapter(mAdapter);

        recView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes the same list the adapter displays, so the tapped cell and
                // the track sent to the player always match.
                TrackOnline trackOnline = (TrackOnline) SearchActivity.listSearch.get(position);
                Intent i = new Intent(getActivity(), PlayerActivity.class);
                // putExtra only accepts an object here if TrackOnline is Parcelable or
                // Serializable; PlayerActivity reads it back together with the cat, pos and origin
                // keys.
                i.putExtra("listOnline", trackOnline);
                i.putExtra("cat", "online");
                i.putExtra("pos", position);
                i.putExtra("origin", "search");

                // The interstitial helpers receive the intent and open the player; any other
                // ads_home value opens it directly.
                if (ApiRes.ads_home.equals("ad")) {
                    Inters.ShowInterMediationAds(getActivity(), i);
                } else if (ApiRes.ads_home.equals("fb")) {
                    Inters.showFANInter(getActivity(), i);
                } else {
                    startActivity(i);
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        recView.setAdapter(mAdapter);



    }

    public void MoveUser() {
        final Dialog mDialog = new Dialog(getActivity(), R.style.Theme_AppCompat_Translucent);
        final View mView = getLayoutInflater().inflate(R.layout.dialog_popup, null);
        mDialog.setContentView(mView);
        mDialog.setCancelable(true);

        ImageView iconpop = mView.findViewById(R.id.ic_icon);
        // Picasso loads the icon asynchronously and shows the launcher icon if the load fails.
        Picasso.get().load(ApiRes.popup_icon).error(R.mipmap.ic_launcher).into(iconpop);
        TextView titlepop = mView.findViewById(R.id.txttitle);
        titlepop.setText(ApiRes.popup_title);
        TextView txtdesc = mView.findViewById(R.id.textdesc);
        txtdesc.setText(ApiRes.popup_desc);

        ImageView popclose = mView.findViewById(R.id.imageView_close);

        TextView t = mView.findViewById(R.id.text_innstal);
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("market://details?id="+ApiRes.popup_package));
                startActivity(i);
                mDialog.dismiss();
            }
        });

        popclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }


    @SuppressLint("StaticFieldLeak")
    public class LoadData extends AsyncTask<Void, Void, Void> {

        /**
         * Filled only on the background thread and handed over to the shared list in
         * onPostExecute, so the UI-bound list is never changed off the UI thread.
         */
        ArrayList<TrackOnline> tracks = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mProgressDialog = new ProgressDialog(getContext());
            card_looding.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {

                // The address is plain concatenation in this order: getSearch base, key, pname,
                // query, then the app name.
                URL urlSearch = new URL(new ApiRes().getSearch() + ApiRes.key + ApiRes.pname + ApiRes.query + app_name);

                HttpURLConnection urlConnection = (HttpURLConnection) urlSearch.openConnection();

                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                String jsonResult = "";
                String line = "";
                // Reads until readLine returns null and joins the lines without separators, which
                // JSON parsing tolerates; for example, the lines {"result": and []} become
                // {"result":[]}.
                while (line != null) {

                    line = reader.readLine();

                    if (line != null) jsonResult = jsonResult + line;
                }
                reader.close();
                urlConnection.disconnect();

                try {

                    // Expects a top-level object holding a "result" array; if an element lacks any
                    // of the five keys, getString throws, the loop stops, and the tracks added
                    // before it are kept.
                    JSONObject root = new JSONObject(jsonResult);
                    JSONArray mArray = root.getJSONArray("result");

                    for (int i = 0; i < mArray.length(); i++) {
                        String videoId = mArray.getJSONObject(i).getString("id_youtube");
                        String videoTitle = mArray.getJSONObject(i).getString("title");
                        String videoThumbUrl = mArray.getJSONObject(i).getString("artwork");
                        String audioUrl = mArray.getJSONObject(i).getString("mp3_url");
                        String artistName = mArray.getJSONObject(i).getString("artist");

                        // The constructor takes its arguments in this order: id, title, audio URL,
                        // thumbnail, artist, which differs from the order in which they are read.
                        tracks.add(new TrackOnline(videoId, videoTitle, audioUrl, videoThumbUrl, artistName));
                        Log.d("Video Title", videoTitle);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // This runs on the UI thread, so the tracks loaded in the background are added and the
            // adapter told here.
            SearchActivity.listSearch.addAll(tracks);
            mAdapter.notifyDataSetChanged();
            // Reached after both success and failure, so the loading card never stays on screen
            // once the task ends.
            card_looding.setVisibility(View.GONE);
        }
    }


}
