/*
 * Launcher screen that shows the newest favorite translation with a text-to-speech button, plus
 * four tiles that start the translation modes by broadcasting global events. Once per creation it
 * also fetches a full-screen event banner, an image and a text file holding its link, from
 * Firebase Storage. Each part is cached locally and keyed by its storage generation in
 * preferences. Both parts must be present before showDialog opens the banner. The fragment
 * registers as a global event observer in onCreate and unregisters in onDestroy. Through that
 * channel it toggles the TTS delay animation and, through its superclass, follows language
 * changes.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.module.database.HistoryFetcher;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.FavoriteListActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.FavoriteListFragment;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.adapter.AdditionalInfoItem;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter.ItemOnClickListener;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.common.LauncherUiManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.common.LauncherUiManager.ILauncher;
import com.lordedor.interfree.teldetia.renewal.ui.android.dialog.FullEventDialog;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent.EventType;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;
import com.lordedor.interfree.teldetia.renewal.util.EventUtils;
import com.lordedor.interfree.teldetia.renewal.util.GenieUtils;
import com.lordedor.interfree.teldetia.renewal.util.LocalizationUtils;
import com.lordedor.interfree.teldetia.renewal.util.NetUtils;
import com.lordedor.interfree.teldetia.renewal.util.UiUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

public class LauncherFragment extends FavoriteListFragment
implements ILauncher, ItemOnClickListener
{
    private static final String TAG = LauncherFragment.class.getSimpleName().trim();
    /**
     * getLangPair puts this between the two localized language names, giving the source name, then
     * " > ", then the target name.
     */
    private static final String LANG_PAIR_DELIMITER = " > ";

    private TextView mLangPair;
    private TextView mInput;
    private TextView mOutput;
    private ImageView mBtnTts;
    private LottieAnimationView mTTSDelayView;

    /**
     * The four launch tiles, filled in onCreateView. They all share mOnClickListener, which picks
     * the event by view id.
     */
    private ArrayList<View> mLayouts;
    /**
     * The latest favorite, or null when there is none. It is refetched in onCreate and onResume,
     * and both updateView and the favorite click listener check it for null.
     */
    private AdditionalInfoItem item;
  
    /**
     * Fields rather than locals so that each asynchronous storage callback can see what the other
     * has already found; showDialog needs both to be true.
     */
    private boolean mPngExist = false;
    private boolean mTxtExist = false;

    public static LauncherFragment newInstance() {
        return new LauncherFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GlobalEventManager.getInstance().addObserver(this);

        mLayouts = new ArrayList<>();
        // Only fetches the item here; the views don't exist yet, so they are drawn later in
        // onResume.
        updateLatestItem();

        get_web_fullEvent();
    }

    /**
     * Only the first line of the downloaded text file is used as the link. If opening or reading
     * fails, the error is logged and null is returned.
     */
    private String get_banner_link(File txtFile) {
        BufferedReader buffer;
        String txtRef = null;

        try {
            buffer = new BufferedReader(new FileReader(txtFile));
            txtRef = buffer.readLine();
            buffer.close();

        } catch (Exception e) {
            Log.e(TAG, "txtRef exception");
        }
        return txtRef;
    }

    private void get_web_fullEvent() {
        // Preference slots for the stored generation / link of the full-screen event banner
        int PngIndex, TxtIndex;
        String firebasePngName, firebaseTxtName, localPngName, localTxtName;

        // A Korean device locale picks the Korean image, text and preference slots; every other
        // locale gets the English set.
        if (getContext().getResources().getConfiguration().locale.getLanguage().equals("ko")) {
            PngIndex = 6;
            TxtIndex = 8;
            firebasePngName = "banner/full_event/full_kor.png";
            firebaseTxtName = "banner/full_event/full_kor.txt";
            localPngName = "full_kor.png";
            localTxtName = "full_kor.txt";

        } else {
            PngIndex = 7;
            TxtIndex = 9;
            firebasePngName = "banner/full_event/full_eng.png";
            firebaseTxtName = "banner/full_event/full_eng.txt";
            localPngName = "full_eng.png";
            localTxtName = "full_eng.txt";
        } 

        FirebaseStorage storagefull = FirebaseStorage.getInstance("gs://YOUR_FIREBASE_BUCKET/");
        StorageReference storageRef = storagefull.getReference();
        final StorageReference pngRef = storageRef.child(firebasePngName);
        final StorageReference txtRef = storageRef.child(firebaseTxtName);

        // The same internal-storage file serves as the offline check and as the download target.
        File file = new File(getContext().getFilesDir(), localPngName);

        // Without a network the cached data decides. When both the image file and a stored link
        // exist, the call at the image step still sees mTxtExist false, so the dialog opens only
        // from the call at the link step.
        if (!NetUtils.isConnected(getContext())) {
            if (file.exists()) {
                mPngExist = true;
                showDialog(mPngExist, mTxtExist);
            }

            if (preferenceManager.getBannerLink(TxtIndex).equals("")) {
                mTxtExist = false;
            } else {
                mTxtExist = true;
                showDialog(mPngExist, mTxtExist);
            }
        } else {
            // The image and the link are fetched in parallel, and each callback calls showDialog.
            // The dialog opens from whichever finishes second.
            pngRef.getMetadata().addOnSuccessListener(new OnSuccessListener<StorageMetadata>() {
                @Override
                public void onSuccess(StorageMetadata storageMetadata) {
                    // A stored generation equal to the remote one means the local image is
                    // current, so the download is skipped.
                    if (preferenceManager.getBannerGeneration(PngIndex).equals(storageMetadata.getGeneration())) {
                        mPngExist = true;
                        showDialog(mPngExist, mTxtExist);
                    } else {
                        // The new generation is stored once the download succeeds, so a failed
                        // download is tried again on the next run.
                        pngRef.getFile(file).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                                preferenceManager.setBannerGeneration(PngIndex, storageMetadata.getGeneration());
                                mPngExist = true;
                                showDialog(mPngExist, mTxtExist);
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Log.e(TAG, "full pngRef addOnFailureListener " + e.toString());
                            }
                        });
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    // If the remote image is missing or unreachable, the local copy is removed so
                    // the offline path stops showing it, and its generation is forgotten so the
                    // next run downloads it again.
                    mPngExist = false;

                    if (file.exists()) {
                        file.delete();
                    }
                    preferenceManager.setBannerGeneration(PngIndex, "");
                }
            });

            // The link follows the same generation scheme, but what is kept is the text content
            // stored in preferences rather than the file.
            txtRef.getMetadata().addOnSuccessListener(new OnSuccessListener<StorageMetadata>() {
                @Override
                public void onSuccess(StorageMetadata storageMetadata) {
                    if (preferenceManager.getBannerGeneration(TxtIndex).equals(storageMetadata.getGeneration())) {
                        Log.d(TAG, "full banner link reuse");
                        mTxtExist = true;
                        showDialog(mPngExist, mTxtExist);
                        
                    } else {
                        // This local file is the text file, not the image file declared above. Any
                        // old copy is deleted before the download writes a fresh one.
                        File file = new File(context.getFilesDir(), localTxtName);
                        file.delete();
                        txtRef.getFile(file).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                                // The link is stored before the generation, so the generation is
                                // recorded only after the new text has been read.
                                preferenceManager.setBannerLink(TxtIndex, get_banner_link(file));
                                preferenceManager.setBannerGeneration(TxtIndex, storageMetadata.getGeneration());
                                mTxtExist = true;
                                showDialog(mPngExist, mTxtExist);
                                Log.d(TAG, "full banner link download");

                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Log.e(TAG, "full txtRef addOnFailureListener : " + e.toString());
                            }
                        });
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    // Unlike the image failure path, this leaves the stored link and generation in
                    // place and clears only the flag.
                    mTxtExist = false;
                }
            });
        }
    }

    /**
     * Shows the banner only when the image and link are both available and the user has not chosen
     * to stop it for the current date, and not once the fragment has left its activity.
     */
    private void showDialog(boolean PngExist, boolean TxtExist) {
        if (!isAdded()) return;
        // Both values are date strings from the same formatter, so a stop date saved earlier today
        // suppresses the banner, and on the next day the strings differ and it shows again.
        String currentDate = EventUtils.getStringDate(System.currentTimeMillis());
        String stopTodayDate = preferenceManager.getStopTodayDate();

        if (PngExist && TxtExist && !(currentDate.equals(stopTodayDate))) {
            FullEventDialog.createAndShow(new FullEventDialog(activity), getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_launcher, container, false);

        mLangPair = (TextView) view.findViewById(R.id.lc_lang_pair);
        mInput = (TextView) view.findViewById(R.id.lc_input);
        mOutput = (TextView) view.findViewById(R.id.lc_output);
        mBtnTts = (ImageView) view.findViewById(R.id.lc_tts_btn);
        mTTSDelayView = (LottieAnimationView) view.findViewById(R.id.favorite_tts_delay);

        LinearLayout favoriteLayout = (LinearLayout) view.findViewById(R.id.lc_favorite_layout);
        // Tapping anywhere on the favorite card opens that translation in TransActivity.
        favoriteLayout.setOnClickListener(mOnFavoriteItemClickListener);

        UiUtils.setTint(context, mBtnTts, R.color.tint_tts_speaker_launcher);

        TextView mFavoriteLauncherBtn = (TextView) view.findViewById(R.id.lc_favorite_btn);
        // Adds underlining while keeping the text view's existing paint flags.
        mFavoriteLauncherBtn.setPaintFlags(mFavoriteLauncherBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mFavoriteLauncherBtn.setOnClickListener(mOnLaunchMenuListener);

        mLayouts.add(view.findViewById(R.id.lc_launch_speech_trans));
        mLayouts.add(view.findViewById(R.id.lc_launch_text_trans));
        mLayouts.add(view.findViewById(R.id.lc_launch_talk_trans));
        mLayouts.add(view.findViewById(R.id.lc_launch_ocr_trans));

        // The tiles can be added in any order, because the listener switches on each view's id.
        for (View layout : mLayouts) {
            layout.setOnClickListener(mOnClickListener);
        }

        return view;
    }

    @Override
    public void handleGlobalEvent(GlobalEvent event) {
        super.handleGlobalEvent(event);

        // The superclass handles the language change events first. These two events swap the TTS
        // button and the delay animation, with the view changes posted to the UI thread.
        if (EventType.TTS_DELAY_START.equals(event.getEventType())) {
            activity.runOnUiThread(() -> {
                mBtnTts.setVisibility(View.GONE);
                mTTSDelayView.setVisibility(View.VISIBLE);
                mTTSDelayView.playAnimation();
            });

        } else if (EventType.TTS_DELAY_END.equals(event.getEventType())) {
            activity.runOnUiThread(() -> {
                mTTSDelayView.pauseAnimation();
                mTTSDelayView.setVisibility(View.INVISIBLE);
                mBtnTts.setVisibility(View.VISIBLE);
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume makes a favorite added or removed on another screen show up
        // on return.
        updateLatestItem();
        updateView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mLayouts != null) mLayouts = null;
        // Paired with the addObserver call in onCreate, so events stop reaching a destroyed
        // fragment.
        GlobalEventManager.getInstance().removeObserver(this);
    }

    @Override
    public boolean onBackPressed() {
        // Records this fragment as the current one in LauncherUiManager and returns true in every
        // case.
        LauncherUiManager.setCurrentFragment(this);
        return true;
    }

    @Override
    public void onUpdateItemView() {
        // Redraws from the item already held, without fetching it again.
        updateView();
    }

    /**
     * Each tile id maps to one launch event. Any other id throws, so a tile added to mLayouts
     * needs its own case here.
     */
    private View.OnClickListener mOnClickListener = (view) -> {
        switch (view.getId()) {
            case R.id.lc_launch_talk_trans:
                GlobalEventManager.getInstance().notifyEvent(
                        new GlobalEvent(EventType.LAUNCH_TALK_TRANS));
                break;
            case R.id.lc_launch_speech_trans:
                GlobalEventManager.getInstance().notifyEvent(
                        new GlobalEvent(EventType.LAUNCH_SPEECH_TRANS));
                break;
            case R.id.lc_launch_text_trans:
                GlobalEventManager.getInstance().notifyEvent(
                        new GlobalEvent(EventType.LAUNCH_TEXT_TRANS));
                break;
            case R.id.lc_launch_ocr_trans:
                GlobalEventManager.getInstance().notifyEvent(
                        new GlobalEvent(EventType.LAUNCH_OCR_TRANS));
                break;
            default: throw new RuntimeException("ERROR: NO DEFINED ACTION AT LAUNCHER");
        }
    };

    /**
     * Only the favorite button opens the list; clicks from any other view are ignored.
     */
    private View.OnClickListener mOnLaunchMenuListener = (view) -> {
        switch (view.getId()) {
            case R.id.lc_favorite_btn:
                FavoriteListActivity.launch(getActivity(), true);
                break;
        }
    };

    private View.OnClickListener mOnFavoriteItemClickListener = (view) -> {
        if (item == null) return;

        // The texts are read back from the views that updateView filled from item, and the
        // languages are passed as ordinals.
        String sourceText = mInput.getText().toString();
        String targetText = mOutput.getText().toString();

        TransActivity.launchFromAdditionalItemList(context, null,
                sourceText, targetText, item.getSourceLang().ordinal(), item.getTargetLang().ordinal());
    };

    private View.OnClickListener mTtsOnClickListener = (view) -> {

        // Returns at once when GenieUtils.isLatestClicked reports true.
        if (GenieUtils.isLatestClicked())
            return;

        // A tap stops the speech while it is playing; otherwise it speaks the favorite's target
        // text.
        if (getTTSManager().isPlaying()) {
            stopTTS();
            mBtnTts.setSelected(false);
            return;
        }
        playTTS(item.getTargetText(), item, 0);
    };

    private void updateView() {
        // The empty state shows a notice in a lighter color and hides the speaker button.
        if (item == null) {
            mLangPair.setText("");
            mInput.setText("");
            mOutput.setText(R.string.hnc_notice_no_favorite);
            mOutput.setTextColor(UiUtils.extractColor(getActivity(), R.color.color_66666666));
            mBtnTts.setVisibility(View.INVISIBLE);
        } else {
            mLangPair.setText(getLangPair(item));
            mInput.setText(item.getSourceText());
            mOutput.setText(item.getTargetText());
            mOutput.setTextColor(UiUtils.extractColor(getActivity(), R.color.color_666666));

            // The selected state of the button mirrors whether this item's speech is playing.
            mBtnTts.setSelected(item.isTTSPlaying());
            mBtnTts.setOnClickListener(mTtsOnClickListener);

            // The button is visible only when the TTS manager accepts the item's TTS language.
            mBtnTts.setVisibility(showBtn(item) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void updateLatestItem() {
        item = HistoryFetcher.fetchFavorite(getActivity(), getTTSManager(), 0);
    }

    private String getLangPair(AdditionalInfoItem item) {
        return LocalizationUtils.getLocalizedLanguageName(getActivity(), item.getSourceLang()) +
                LANG_PAIR_DELIMITER +
                LocalizationUtils.getLocalizedLanguageName(getActivity(), item.getTargetLang());
    }

    private boolean showBtn(AdditionalInfoItem item) {
        return getTTSManager().showBtn(item.getTTSLanguage());
    }
}
