/*
 * Shows related translation results from two parallel arrays of source and target texts. launch
 * packs both arrays into intent extras, and getLaunchFragment reads them back under the same keys
 * to build the fragment.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.activity.BaseFragmentActivity;

public class SimilarExpressionActivity extends BaseFragmentActivity {

  private static final String TAG = "SimilarExpressionActivity";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setTitle(getString(R.string.related_translation_results));
    setToolbarBackButton(true);
  }

  @Override
  protected Fragment getLaunchFragment() {
    Intent intent = getIntent();
    // Extras may be absent if the activity was started other than through launch, in which case
    // null arrays reach the fragment.
    return SimilarExpressionFragment.newInstance(
            intent.getStringArrayExtra("similarSource"),
            intent.getStringArrayExtra("similarTarget")
    );
  }

  public static void launch(Context context, String[] similarSource, String[] similarTarget) {
    // Any null argument makes this a no-op, so launch never starts the screen with a missing
    // array.
    if (context == null || similarSource == null || similarTarget == null) {
      return;
    }
    Intent intent = new Intent();
    // With CLEAR_TOP and SINGLE_TOP, an existing instance is brought forward and the activities
    // above it are removed, rather than a new copy being stacked.
    intent.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
    );
    intent.setClass(context, SimilarExpressionActivity.class);
    // These keys must match the ones read in getLaunchFragment.
    intent.putExtra("similarSource", similarSource);
    intent.putExtra("similarTarget", similarTarget);
    context.startActivity(intent);
  }
}
