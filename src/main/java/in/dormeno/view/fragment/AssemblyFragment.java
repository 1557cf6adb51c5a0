/*
 * Shows one of two kinds of assembly list, chosen by the is_subject argument, and may insert one
 * advertisement row into it. loadData builds the adapter, hands it the previously stored visit
 * time, stores the current time and requests the list. AssemblyLoadCallback switches between
 * loading, empty and content states and stores the list. Depending on adManager.adSwitch, it then
 * puts a null placeholder at index 1, or at index 0 for an empty list. The adapter also gets the
 * ad source: a YUMI native ad, a GDT express ad or an image URL. onAssemblyListClick treats a null
 * item as that ad row and any other item as an assembly to open.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.yumi.android.sdk.ads.publish.NativeContent;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.callback.AssemblyListCallback;
import in.dormeno.control.adapter.AssemblyAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.iqingstat.service.EventTracker;
import in.dormeno.model.prefs.SettingsPrefs;
import in.dormeno.model.bean.Advertisement;
import in.dormeno.model.bean.Assembly;
import in.dormeno.view.manager.AdManager;
import in.dormeno.view.manager.NativeAdManager;
import in.dormeno.view.activity.AssemblyDetailActivity;
import in.dormeno.view.activity.IntentActivity;
import in.dormeno.control.api.ApiHelper;

import java.io.Serializable;
import java.util.List;

public class AssemblyFragment extends BaseFragment {

    /**
     * Its items are the same list object as assemblies; null entries mark the ad row.
     */
    AssemblyAdapter adapter;
    AssemblyListCallback listCallback;
    @Bind(R.id.assembly_list) ListView assemblyList;
    /**
     * Read from the arguments in loadData; it picks the topic or the active ad settings and the
     * event names that are tracked.
     */
    boolean isSubject;
    /**
     * Shared by the load callback and every ad callback: each ad path inserts a null at index 1
     * and then calls refreshAssemblies to push the list back into the adapter.
     */
    List<Assembly> assemblies;
    /**
     * Holds the last GDT express ad view so it can be destroyed when a newer one loads.
     */
    NativeExpressADView expressAdView;
    private AdManager adManager;

    public static AssemblyFragment newInstance(final String title, final boolean isSubject) {
        AssemblyFragment fragment = new AssemblyFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putBoolean("is_subject", isSubject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assembly, container, false);
        return view;
    }

    @Override protected final void loadData(final Bundle savedInstanceState) {
        super.loadData(savedInstanceState);

        // Defaults to false when the flag is missing; getArguments() itself is non-null only when
        // the fragment comes from newInstance.
        isSubject = getArguments().getBoolean("is_subject", false);
        adManager = AdManager.getInstance();
        listCallback = new AssemblyLoadCallback();
        adapter = new AssemblyAdapter(getContext());
        adapter.hideStatus = isSubject;
        assemblyList.setAdapter(adapter);
        // Order matters: the adapter first receives the time saved on the previous visit, and only
        // then is that stored value replaced with now. Swapping the two lines would give the
        // adapter the current time instead.
        adapter.referenceTime = SettingsPrefs.getInstance().getAssemblyTime();
        SettingsPrefs.getInstance().setAssemblyTime(System.currentTimeMillis());
        ApiHelper.getInstance().fetchActivityByFlag(tag, isSubject, listCallback);
    }

    /**
     * Passes the same list reference back to the adapter, so inserts made elsewhere into
     * assemblies appear after this call. It then switches the fragment from loading or empty to
     * content.
     */
    void refreshAssemblies() {
        adapter.setItems(assemblies);
        adapter.notifyDataSetChanged();
        showContent();
    }

    @OnItemClick(R.id.assembly_list)
    public void onAssemblyListClick(final AdapterView<?> parent, final View view, final int pos, final long id) {
        // A non-null item is a real assembly. Setting referenceTime to now and redrawing happens
        // before opening the detail screen, so the list is already updated when the user returns.
        if (adapter.getItems().get(pos) != null) {
            adapter.referenceTime = System.currentTimeMillis();
            adapter.notifyDataSetChanged();
            Bundle args = new Bundle();
            args.putSerializable("assembly", (Serializable) adapter.getItems().get(pos));
            // The boolean is boxed to a Serializable here, so the detail screen must read it back
            // as a Serializable extra or boolean.
            args.putSerializable("is_subject", isSubject);
            Navigator.openActivityWithExtras(getActivity(), AssemblyDetailActivity.class, args);
        } else if(adManager.adSwitch != null
                    && (isSubject?adManager.adSwitch.getTopicAd().getAdType():adManager.adSwitch.getActiveAd().getAdType())==1){
            // A null row opens its link only when the matching ad type in adSwitch is 1; for any
            // other type, or with no adSwitch, the click does nothing here.
            EventTracker.getInstance().trackEvent(isSubject ? "TopicClickEvent" : "ActiveClickEvent", "source", "dormeNo");
            Bundle args = new Bundle();
            args.putString("url", isSubject?adManager.adSwitch.getTopicAd().getAdUrl():adManager.adSwitch.getActiveAd().getAdUrl());
            Navigator.openActivityWithExtras(getActivity(), IntentActivity.class, args);
        }
    }

    private final class AssemblyLoadCallback extends AssemblyListCallback {
        @Override public void onRequestStart() {
            showLoading();
        }

        @Override public void onAssemblies(final List<Assembly> asmList) {
            // Only a null list shows the empty state; an empty non-null list still goes through
            // refreshAssemblies and shows content.
            if (asmList == null) {
                showEmpty();
            } else {
                assemblies = asmList;
                refreshAssemblies();
                // Type 0 in the ad switch for this list's kind selects a third-party ad; the one
                // to use and its provider come from the active or topic Advertisement below.
                if ((adManager.adSwitch != null && adManager.adSwitch.getActiveAd().getAdType() == 0 && !isSubject)
                        || (adManager.adSwitch != null && adManager.adSwitch.getTopicAd().getAdType() == 0 && isSubject)) {
                    // Active lists need an active ad that passes isAdAvailable; otherwise, with no
                    // other match, no ad row is added at all.
                    if (adManager.getActiveAd2() != null && AdManager.isAdAvailable(adManager.getActiveAd2().getActiveAd()) && !isSubject) {
                        final Advertisement finalAd = adManager.getActiveAd2();
                        // incId 0: YUMI native ad, 2: GDT express ad
                        if (finalAd.getIncId() == 0) {
                            // The ad row is added only when NativeAdManager reports content;
                            // onNoContent leaves the list unchanged.
                            NativeAdManager.getInstance().addListener(new NativeAdManager.NativeAdListener() {
                                @Override public void onNoContent() {
                                    // 什么都不做
                                }

                                @Override public void onContentReady(final NativeContent nativeAd) {
                                    // The index is min(1, size): with 5 items the ad becomes the
                                    // second row at index 1; with 0 items it goes in at index 0,
                                    // which add allows because it equals the size.
                                    assemblies.add(1 > assemblies.size() ?
                                            assemblies.size() : 1, null);
                                    // The adapter draws the null row from this native ad object.
                                    adapter.nativeAd = nativeAd;
                                    refreshAssemblies();
                                    EventTracker.getInstance().trackEvent(isSubject ? "TopicEvent" : "ActiveEvent", "source", "YUMI");
                                }
                            });
                        } else if (finalAd.getIncId() == 2) {
                            // Requests a full-width, auto-height express ad; the listener is
                            // called back later with the loaded views.
                            NativeExpressAD nativeExpressAD = new NativeExpressAD(getContext(),
                                    new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "YOUR_GDT_APP_ID",
                                    isSubject ? "YOUR_GDT_TOPIC_POS_ID" : "YOUR_GDT_ACTIVE_POS_ID", new NativeExpressAD.NativeExpressADListener() {
                                @Override
                                public void onNoAD(AdError adError) {

                                }

                                @Override
                                public void onADLoaded(List<NativeExpressADView> list) {
                                    Log.e("iad", "onADLoaded: " + list.size());
                                    if (expressAdView != null) {
                                        expressAdView.destroy();
                                    }
                                    // Only the first view is used, matching the single ad
                                    // requested by loadAD(1); any earlier view is destroyed first,
                                    // so at most one is kept.
                                    expressAdView = list.get(0);

                                    // Same min(1, size) position as the YUMI path, so the ad is
                                    // never deeper than the second row.
                                    assemblies.add(1 > assemblies.size() ?
                                            assemblies.size() : 1, null);
                                    adapter.expressAd = expressAdView;
                                    refreshAssemblies();
                                    EventTracker.getInstance().trackEvent(isSubject ? "TopicEvent" : "ActiveEvent", "source", "GDT");
                                }

                                @Override
                                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                                }

                                @Override
                                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                                }

                                @Override
                                public void onADExposure(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onADClicked(NativeExpressADView nativeExpressADView) {
                                    // Clicks on the express ad are tracked here rather than in
                                    // onAssemblyListClick, which only handles type 1 ads.
                                    EventTracker.getInstance().trackEvent(isSubject ? "TopicClickEvent" : "ActiveClickEvent", "source", "GDT");
                                }

                                @Override
                                public void onADClosed(NativeExpressADView nativeExpressADView) {
                                }

                                @Override
                                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                                }
                            });
                            nativeExpressAD.setMaxVideoDuration(60);
                            // Asks for exactly one ad, so onADLoaded is expected to receive a
                            // single view.
                            nativeExpressAD.loadAD(1);
                        }
                    } else if (adManager.getTopicAd2() != null && AdManager.isAdAvailable(adManager.getTopicAd2().getTopicAd()) &&  isSubject) {
                        // Reached only for topic lists whose topic ad passes isAdAvailable; the
                        // steps below mirror the active branch, using the topic ad and topic event
                        // names.
                        final Advertisement finalAd = adManager.getTopicAd2();
                        if (finalAd.getIncId() == 0) {
                            NativeAdManager.getInstance().addListener(new NativeAdManager.NativeAdListener() {
                                @Override public void onNoContent() {
                                    // 什么都不做
                                }

                                @Override public void onContentReady(final NativeContent nativeAd) {
                                    // Same placement rule as above: index 1, or 0 when the list is
                                    // empty.
                                    assemblies.add(1 > assemblies.size() ?
                                            assemblies.size() : 1, null);
                                    adapter.nativeAd = nativeAd;
                                    refreshAssemblies();
                                    EventTracker.getInstance().trackEvent(isSubject ? "TopicEvent" : "ActiveEvent", "source", "YUMI");
                                }
                            });
                        } else if (finalAd.getIncId() == 2) {
                            NativeExpressAD nativeExpressAD = new NativeExpressAD(getContext(),
                                    new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "YOUR_GDT_APP_ID",
                                    isSubject ? "YOUR_GDT_TOPIC_POS_ID" : "YOUR_GDT_ACTIVE_POS_ID", new NativeExpressAD.NativeExpressADListener() {
                                @Override
                                public void onNoAD(AdError adError) {

                                }

                                @Override
                                public void onADLoaded(List<NativeExpressADView> list) {
                                    Log.e("iad", "onADLoaded: " + list.size());
                                    if (expressAdView != null) {
                                        expressAdView.destroy();
                                    }
                                    // Keeps one express view; the previous one was destroyed just
                                    // before.
                                    expressAdView = list.get(0);

                                    assemblies.add(1 > assemblies.size() ?
                                            assemblies.size() : 1, null);
                                    adapter.expressAd = expressAdView;
                                    refreshAssemblies();
                                    EventTracker.getInstance().trackEvent(isSubject ? "TopicEvent" : "ActiveEvent", "source", "GDT");
                                }

                                @Override
                                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                                }

                                @Override
                                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                                }

                                @Override
                                public void onADExposure(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onADClicked(NativeExpressADView nativeExpressADView) {
                                    // Tracks express ad clicks for topic lists with GDT as the
                                    // source.
                                    EventTracker.getInstance().trackEvent(isSubject ? "TopicClickEvent" : "ActiveClickEvent", "source", "GDT");
                                }

                                @Override
                                public void onADClosed(NativeExpressADView nativeExpressADView) {
                                }

                                @Override
                                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                                }
                            });
                            nativeExpressAD.setMaxVideoDuration(60);
                            nativeExpressAD.loadAD(1);
                        }
                    }
                }else if((adManager.adSwitch != null && adManager.adSwitch.getActiveAd().getAdType() == 1 && !isSubject)
                        || (adManager.adSwitch != null && adManager.adSwitch.getTopicAd().getAdType() == 1 && isSubject)){
                    // Reached when the matching ad type is 1: no ad SDK is loaded, the placeholder
                    // row shows the image from adSwitch, and a tap on it opens the ad URL through
                    // onAssemblyListClick.
                    assemblies.add(1 > assemblies.size() ?
                            assemblies.size() : 1, null);
                    // The adapter gets the image address; the link it leads to is read again from
                    // adSwitch on click.
                    adapter.adUrl = isSubject?adManager.adSwitch.getTopicAd().getAdImage():adManager.adSwitch.getActiveAd().getAdImage();
                    refreshAssemblies();
                    EventTracker.getInstance().trackEvent(isSubject ? "TopicEvent" : "ActiveEvent", "source", "dormeNo");
                }
            }
        }

        @Override public void onFailure(final int status, final String error) {
            // The assemblies list is not touched on failure, so it keeps whatever it held before.
            Logger.warn(className, "load assembly fail:" + status + " " + error);
            showEmpty();
        }
    }
}
