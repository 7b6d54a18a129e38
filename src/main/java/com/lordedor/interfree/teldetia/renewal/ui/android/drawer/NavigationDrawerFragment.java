/*
 * Provides the drawer's menu list and a sidebar banner. The menu is built in onCreate from fixed
 * entries, plus an offline authentication entry when an offline device is attached but not yet
 * certified. Offline global events post a handler message that later adds or removes that entry.
 * On onStart and on every drawer open, the banner image and its link are checked against Firebase
 * Storage by generation and downloaded when they differ. The image result and the link result each
 * call showBannerImage, and the second call decides whether the banner is shown. The host must
 * implement NavigationDrawerCallbacks and call setup.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.drawer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.otg.OTGCommon;
import com.lordedor.interfree.teldetia.renewal.module.preference.TeldeTiaPreferenceManager;
import com.lordedor.interfree.teldetia.renewal.module.preference.PreferenceManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter.AbsListAdapter;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventObserver;
import com.lordedor.interfree.teldetia.renewal.util.EventUtils;
import com.lordedor.interfree.teldetia.renewal.util.NetUtils;
import com.lordedor.interfree.teldetia.renewal.util.OTGUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerFragment extends Fragment implements GlobalEventObserver {

    private static final String TAG = NavigationDrawerFragment.class.getSimpleName().trim();

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Message code that asks the handler to re-evaluate the offline authentication entry.
     */
    private static final int MSG_UPDATE_OFFLINE_ITEM = 0;

    /**
     * These are identification values stored in the items, not list positions. The list holds them
     * in a different order, so getMenuId translates a position into an id.
     */
    public static final int MENU_NONE = -1;
    public static final int MENU_FAVORITE = 0;
    public static final int MENU_TRANSLATION_HISTORY = 1;
    public static final int MENU_CUSTOMER_SUPPORT = 2;
    public static final int MENU_SETTING = 3;
    public static final int MENU_HEADER_RELATED_COMPANY = 4;
    public static final int MENU_POLICE_CONVERSATION = 5;
    public static final int MENU_TELDETIA_OFFLINE_AUTH = 6;

    public static final int MENU_LAST = MENU_TELDETIA_OFFLINE_AUTH;

    private NavigationDrawerCallbacks callbacks;

    private DrawerMenuAdapter adapter = null;
    private ListView drawerListView = null;
    private View fragmentContainerView = null;

    /**
     * A list position restored from saved state; MENU_NONE means nothing is selected.
     */
    private int currentSelectedPosition = MENU_NONE;

    private DrawerLayout drawerLayout;
    private List<NavigationDrawerMenuItem> drawerMenuList;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment. handleGlobalEvent goes through it instead of touching the adapter
     * directly.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_OFFLINE_ITEM:
                    // The offline condition is checked again when the message is handled, not when
                    // the event arrived.
                    addOfflineMenu(needToShowOfflineCertificationMenu());
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    private Activity activity;
    private PreferenceManager preferenceManager;

    /**
     * Link opened by a tap on the banner. It is filled from preferences or after a download, and
     * set to "" when the link cannot be fetched.
     */
    private  String mHamburgerLink;
    private ImageView mBanner;
    /**
     * The two result flags are static, so they are shared by every instance of this fragment and
     * outlive recreation; get_web_banner sets them before showBannerImage reads them.
     */
    private static boolean mPngExist = false;
    private static boolean mTxtExist = false;
    /**
     * Counts showBannerImage calls; it goes back to 0 after every second call.
     */
    private static int callTimes = 0;
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mBanner != null && mHamburgerLink != "") {
                EventUtils.go2EventLink(getActivity(), mHamburgerLink);
            }
        }
    };

    public NavigationDrawerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is captured once here and later used for preferences, the adapter and the
        // files directory.
        this.activity = getActivity();
        this.preferenceManager = TeldeTiaPreferenceManager.getInstance(activity);
        // Registration here is paired with removeObserver in onDestroy.
        GlobalEventManager.getInstance().addObserver(this);
        // Built once per fragment instance; getString works because onCreate runs after the
        // fragment is attached.
        drawerMenuList = createDrawerMenuList();
        if (savedInstanceState != null) {
            currentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.renewal_navigation_drawer, container, false);
        // Consuming every touch stops taps on empty drawer space from reaching the views
        // underneath.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        adapter = new DrawerMenuAdapter(activity, R.layout.renewal_navigation_drawer_menu_item, drawerMenuList);
        drawerListView = (ListView) view.findViewById(R.id.menu_list);
        drawerListView.setItemsCanFocus(true);
        drawerListView.setAdapter(adapter);
        // Restores the checked row from currentSelectedPosition, which stays MENU_NONE until saved
        // state supplies a position.
        drawerListView.setItemChecked(currentSelectedPosition, true);

        mBanner =  view.findViewById(R.id.img_sidebar_banner);
        mBanner.setOnClickListener(mOnClickListener);

        return view;
    }
    @Override
    public void onStart() {
        super.onStart();
        // The banner is refreshed each time the fragment starts, and again on every drawer open
        // through setup.
        get_web_banner();
    }

    private void get_web_banner() {
        FirebaseStorage storage;
        StorageReference storageRef;
        StorageReference content_pngRef;
        StorageReference content_txtRef;

        String filename_png = null;
        String filename_txt = null;
        String content_png_path = null;
        String content_txt_path = null;
        int chk_generation_index=-1;

        int index=0;

        // The language chooses the storage paths, the local file names and two preference slots.
        // chk_generation_index holds the image generation, and index holds both the link and the
        // text generation. Korean uses slots 2 and 4; other languages use 3 and 5.
        if (getActivity().getResources().getConfiguration().locale.getLanguage().equals("ko")) {
            chk_generation_index=2;
            content_png_path = "banner/hamburger/hamburger_kor.png";
            content_txt_path  = "banner/hamburger/hamburger_kor.txt";
            filename_png = "hamburger_kor.png";
            filename_txt = "hamburger_kor.txt";
            index=4;

        } else {
            chk_generation_index=3;
            content_png_path = "banner/hamburger/hamburger_eng.png";
            content_txt_path  = "banner/hamburger/hamburger_eng.txt";
            filename_png = "hamburger_eng.png";
            filename_txt = "hamburger_eng.txt";
            index=5;
        }

        storage = FirebaseStorage.getInstance("gs://teldetia-41acf/");
        storageRef = storage.getReference();
        content_pngRef = storageRef.child(content_png_path);
        content_txtRef = storageRef.child(content_txt_path);

        // Local cache path for the image; the download writes into it and showBannerImage reads
        // it.
        File png = new File(activity.getFilesDir(), filename_png);

        // With no network and a cached image, the cached image and the stored link are used and
        // storage is not contacted.
        if(!NetUtils.isConnected(activity)
                && png.exists()) {
            mPngExist = true;
            // Both calls in this branch go through showBannerImage, so the second call, made with
            // the updated mTxtExist, is the one that decides visibility.
            showBannerImage(mPngExist, mTxtExist, png);
            if (preferenceManager.getBannerLink(index).equals("")) {
                mTxtExist = false;
            } else {
                mTxtExist = true;
                mHamburgerLink = preferenceManager.getBannerLink(index);
            }
            showBannerImage(mPngExist, mTxtExist, png);
            return;
        }

        // The locals are reassigned in the branches above, so final copies are needed for the
        // anonymous listeners to capture them.
        final File finalPng = png;
        final int final_index = index;
        final String final_filename_txt = filename_txt;
        final int final_chk_generation_index = chk_generation_index;
        // The image metadata is fetched first. The remote generation is compared with the one
        // stored for this language, and the file is downloaded only when they differ.
        content_pngRef.getMetadata().addOnSuccessListener(new OnSuccessListener<StorageMetadata>() {
            @Override
            public void onSuccess(StorageMetadata storageMetadata) {
                // Writing "" to the slot, as the text failure path does, makes this comparison
                // fail for any non-empty remote generation, so the image is downloaded again.
                if (preferenceManager.getBannerGeneration(final_chk_generation_index).equals(storageMetadata.getGeneration())) {
                    mPngExist = true;
                    showBannerImage(mPngExist, mTxtExist, finalPng);
                } else {
                    // The new generation is stored only after the download succeeds, so a failed
                    // download is tried again on the next check.
                    content_pngRef.getFile(finalPng)
                            .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                                    preferenceManager.setBannerGeneration(final_chk_generation_index, storageMetadata.getGeneration());
                                    mPngExist = true;
                                    showBannerImage(mPngExist, mTxtExist, finalPng);
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception exception) {
                                    // A failed download marks the image as missing, so the
                                    // decisive call hides the banner.
                                    mPngExist = false;
                                    showBannerImage(mPngExist, mTxtExist, finalPng);
                                    Log.e(TAG, "haburger pngRef addOnFailureListener :" +exception.toString());
                                }
                            });
                }
            }
        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        // When the metadata cannot be read, the image counts as missing whether or
                        // not a cached file exists.
                        mPngExist = false;
                        showBannerImage(mPngExist, mTxtExist, finalPng);
                        Log.d(TAG, exception.toString());
                    }
                });

        // The link text runs the same generation check as the image, using the slot in final_index
        // for both the link and its generation.
        content_txtRef.getMetadata().addOnSuccessListener(new OnSuccessListener<StorageMetadata>() {
            @Override
            public void onSuccess(StorageMetadata storageMetadata) {
                if (preferenceManager.getBannerGeneration(final_index).equals(storageMetadata.getGeneration())) {
                    // The stored link is current, so mHamburgerLink is set from preferences.
                    // After a fresh download the link is saved and the field is set as well.
                    mHamburgerLink = preferenceManager.getBannerLink(final_index);
                    mTxtExist = true;
                    showBannerImage(mPngExist, mTxtExist, finalPng);
                } else {
                    // The old text file is removed before downloading, so a failed download leaves
                    // no stale copy behind.
                    File txt = new File(activity.getFilesDir(), final_filename_txt);
                    txt.delete();
                    content_txtRef.getFile(txt)
                            .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                                    // Only the first line of the downloaded file is kept as the
                                    // link; get_banner_link returns null if the file cannot be
                                    // read.
                                    preferenceManager.setBannerLink(final_index, get_banner_link(txt));
                                    preferenceManager.setBannerGeneration(final_index, storageMetadata.getGeneration());
                                    mHamburgerLink = preferenceManager.getBannerLink(final_index);
                                    mTxtExist = true;
                                    showBannerImage(mPngExist, mTxtExist, finalPng);
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception exception) {
                                    // A failed text download clears the link and marks it missing,
                                    // so the banner is hidden.
                                    mTxtExist = false;
                                    mHamburgerLink = "";
                                    showBannerImage(mPngExist, mTxtExist, finalPng);
                                    Log.e(TAG, "haburger txtRef link addOnFailureListener :" +exception.toString());
                                }
                            });
                }
            }
        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        // A metadata failure for the text clears the link as well and hides the
                        // banner.
                        mTxtExist = false;
                        mHamburgerLink = "";
                        showBannerImage(mPngExist, mTxtExist, finalPng);
                        // When the link is unavailable, the cached image is removed as well, with
                        // its generation, so the next check downloads it again.
                        if(finalPng.exists()) {
                            finalPng.delete();
                        }
                        preferenceManager.setBannerGeneration(final_chk_generation_index, "");
                        Log.d(TAG, exception.toString());
                    }
                });
    }

   // 이미지와 링크 두 결과가 모두 도착한 뒤(두 번째 호출)에만 배너 표시 여부를 갱신한다
   private void showBannerImage(boolean pngExist, boolean txtExist, File file) {
        // Both flags are passed from the fields at call time, so the second call sees both
        // results. For example, the image arrives first (callTimes 1, nothing happens); then the
        // link arrives, callTimes reaches 2, and the banner is shown.
        callTimes++;
        if(callTimes == 2) {
            if(pngExist && txtExist) {
                mBanner.setVisibility(View.VISIBLE);
                mBanner.setImageURI(Uri.fromFile(file));
            } else {
                mBanner.setVisibility(View.GONE);
                // Clearing the image URI releases the displayed picture while the banner is
                // hidden.
                mBanner.setImageURI(null);
            }
        callTimes = 0;
        }
   }

   /**
    * Returns the file's first line, or null when the file cannot be opened or read; readLine also
    * yields null for an empty file.
    */
   private String get_banner_link(File txt) {
       String txt_data = null;
       BufferedReader bufferedReader;
       FileReader fileReader;
       try {
           fileReader = new FileReader(txt);
           bufferedReader = new BufferedReader(fileReader);
           txt_data = bufferedReader.readLine();
           bufferedReader.close();
       } catch (Exception e) {
           txt_data = null;
           Log.e(TAG, "txtRef exception");
       }
        return txt_data;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A restored selection is re-applied through selectItem, which also reports it to the host
        // again.
        if (currentSelectedPosition > MENU_NONE) {
            selectItem(currentSelectedPosition);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement the callbacks; otherwise attaching fails with a
            // message naming the context.
            callbacks = (NavigationDrawerCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps selectItem from calling into a detached activity;
        // selectItem checks for null.
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore the checked row after recreation.
        outState.putInt(STATE_SELECTED_POSITION, currentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching a destroyed
        // fragment.
        GlobalEventManager.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void handleGlobalEvent(GlobalEvent event) {
        if (event == null) {
            return;
        }

        GlobalEvent.EventType eventType = event.getEventType();
        // Only these five offline event types trigger an update; every other event type is
        // ignored.
        if (GlobalEvent.EventType.OFFLINE_DETACHED.equals(eventType)
                || GlobalEvent.EventType.OFFLINE_ATTACHED.equals(eventType)
                || GlobalEvent.EventType.OFFLINE_RUNNING.equals(eventType)
                || GlobalEvent.EventType.OFFLINE_STOP.equals(eventType)
                || GlobalEvent.EventType.OFFLINE_SERIAL_AUTHENTICATION_COMPLETE.equals(eventType)) {
            handler.sendEmptyMessage(MSG_UPDATE_OFFLINE_ITEM);
        }
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setup(int fragmentId, DrawerLayout drawerLayout) {
        // Must be called once the fragment's activity exists, since the container is looked up
        // through getActivity.
        fragmentContainerView = getActivity().findViewById(fragmentId);

        this.drawerLayout = drawerLayout;
        this.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Each drawer open starts another banner check.
                get_web_banner();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    public boolean isDrawerOpen() {
        // Returns false until setup has supplied a DrawerLayout.
        return (drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView));
    }

    private ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    private void selectItem(int position) {
        // Order: record the position, check the row, close the drawer, then notify the host. Each
        // step is skipped if its target is not yet available.
        currentSelectedPosition = position;

        if (drawerListView != null) {
            drawerListView.setItemChecked(position, true);
        }

        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }

        if (callbacks != null) {
            callbacks.onNavigationDrawerItemSelected(position);
        }
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);
    }

    /**
     * Maps a list position to its menu id, and returns MENU_NONE when the position is out of
     * range. For example, position 2 returns MENU_SETTING (3), because settings comes before
     * customer support in the list.
     */
    public int getMenuId(int position) {
        if (position < 0 || position >= drawerMenuList.size()) {
            return MENU_NONE;
        }
        return drawerMenuList.get(position).getIdentification_index();
    }

    /**
     * Positions outside the list count as disabled.
     */
    public boolean isItemEnabled(int position) {
        if (position < 0 || position >= drawerMenuList.size()) {
            return false;
        }
        NavigationDrawerMenuItem item = drawerMenuList.get(position);
        return item.isEnabled();
    }

    /**
     * Five fixed entries in display order, then the optional offline authentication entry, which
     * uses its own layout.
     */
    private List<NavigationDrawerMenuItem> createDrawerMenuList() {
        List<NavigationDrawerMenuItem> menuItemList = new ArrayList<NavigationDrawerMenuItem>();

        NavigationDrawerMenuItem menuItem = new NavigationDrawerMenuItem(MENU_FAVORITE, 0, R.drawable.side_favorite, getString(R.string.favorites));
        menuItemList.add(menuItem);

        menuItem = new NavigationDrawerMenuItem(MENU_TRANSLATION_HISTORY, 0, R.drawable.side_result, getString(R.string.translation_records));
        menuItemList.add(menuItem);


        menuItem = new NavigationDrawerMenuItem(MENU_SETTING, 0, R.drawable.side_setting, getString(R.string.settings));
        menuItemList.add(menuItem);

        menuItem = new NavigationDrawerMenuItem(MENU_CUSTOMER_SUPPORT, 0, R.drawable.side_cs, getString(R.string.customer_support));
        menuItemList.add(menuItem);

        // 경찰용 기존 커스터마이징 기능 메뉴
        menuItem = new NavigationDrawerMenuItem(MENU_POLICE_CONVERSATION, 0, R.drawable.side_partner, getString(R.string.police_conversation));
        menuItemList.add(menuItem);

        // Shown only while an offline device is attached and not yet certified.
        if (needToShowOfflineCertificationMenu()) {
            menuItem = new NavigationDrawerMenuItem(MENU_TELDETIA_OFFLINE_AUTH, 0, R.drawable.side_offline,
                    getString(R.string.product_authentication), R.layout.renewal_navigation_menu_item_offline);
            menuItemList.add(menuItem);
        }

        return menuItemList;
    }

    private boolean needToShowOfflineCertificationMenu() {
        return OTGUtils.isOfflineAttached() && !OTGUtils.isOfflineCertified();
    }

    /**
     * A true argument means the entry should be present; it is added at the end when missing. A
     * false argument removes the entry when it exists.
     */
    private void addOfflineMenu(boolean somethingWrong) {
        if (adapter == null) {
            return;
        }

        try {
            boolean alreadyAdded;
            int position = getMenuIndex(MENU_TELDETIA_OFFLINE_AUTH);

            if (somethingWrong) {
                // The offline entry always follows the fixed entries, so any index found for it is
                // above 0, while MENU_NONE (-1) means absent.
                alreadyAdded = position > 0;
                if (!alreadyAdded) {
                    adapter.add(new NavigationDrawerMenuItem(MENU_TELDETIA_OFFLINE_AUTH, 0, R.drawable.side_offline,
                            getString(R.string.product_authentication), R.layout.renewal_navigation_menu_item_offline));
                }
            } else if (position > 0) {
                NavigationDrawerMenuItem menuItem = adapter.getItem(position);
                adapter.remove(menuItem);
            }

            // The list is refreshed even when nothing changed.
            adapter.notifyDataSetChanged();

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan by identification value; returns MENU_NONE (-1) when no item matches.
     */
    private int getMenuIndex(int identification) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getIdentification_index() == identification) {
                return i;
            }
        }
        return MENU_NONE;
    }

    private class DrawerMenuAdapter extends AbsListAdapter<NavigationDrawerMenuItem> {

        public DrawerMenuAdapter(Context context, int resource, List<NavigationDrawerMenuItem> objects) {
            super(context, resource, objects);
        }

        @Override
        public boolean isEnabled(int position) {
            // Rows of view type 1 are never clickable, and other rows follow isItemEnabled.
            if (getItemViewType(position) == 1) {
                return false;
            }
            if (!isItemEnabled(position)) {
                return false;
            }
            return super.isEnabled(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;

            NavigationDrawerMenuItem menuItem = items.get(position);

            boolean hasCustomView = (menuItem.getCustomViewResourceId() != null);

            // For view type 0, a new view is inflated on every call, either from the item's custom
            // layout or from the default row layout.
            if (getItemViewType(position) == 0) {
                int layoutResourceId = hasCustomView ? menuItem.getCustomViewResourceId() : R.layout.renewal_navigation_drawer_menu_item;
                view = inflater.inflate(layoutResourceId, null);
            }

            if (menuItem != null) {
                if (menuItem.getType() == 0) {
                    // The click listener sits on the inner item_layout, and it passes the list
                    // position, not the menu id, to selectItem.
                    view.findViewById(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectItem(position);
                        }
                    });
                    if (menuItem.getIdentification_index() == MENU_TELDETIA_OFFLINE_AUTH && hasCustomView) {
                        TextView period = (TextView) view.findViewById(R.id.period);
                        long restDays = OTGCommon.getInstance().getmOTGFileChecker().isOfflineUse();
                        // Negative remaining days are shown as 0; for example, -3 displays as 0.
                        if (restDays < 1) {
                            restDays = 0;
                        }
                        period.setText(String.format(getString(R.string.trial_period_d), restDays));
                    }

                    // Icon and name are set only on the default row layout; a custom layout
                    // provides its own.
                    if (!hasCustomView && menuItem.getIconId() != 0) {
                        ImageView iconImageView = (ImageView) view.findViewById(R.id.icon);
                        iconImageView.setBackgroundResource(menuItem.getIconId());
                    }
                }
                if (!hasCustomView && menuItem.getName() != null) {
                    TextView nameTextView = (TextView) view.findViewById(R.id.name);
                    nameTextView.setText(menuItem.getName());
                }
            }

            return view;
        }
    }
}
