/*
 * Shared-element transition callback that captures the usual snapshot only when snapshots were
 * enabled at construction. The no-argument constructor disables them.
 */
package com.telberel.rhythmschoolstudent.transition;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcelable;
import android.support.v4.app.SharedElementCallback;
import android.view.View;

public class SnapshotSharedElementCallback extends SharedElementCallback {

  private boolean snapshotEnabled;

  public SnapshotSharedElementCallback() {
    this(false);
  }

  public SnapshotSharedElementCallback(boolean snapshotEnabled) {
    this.snapshotEnabled = snapshotEnabled;
  }

  @Override
  public Parcelable onCaptureSharedElementSnapshot(View sharedElement, Matrix viewToGlobalMatrix,
                                                   RectF screenBounds) {
    if (snapshotEnabled) {
      return super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds);
    }
    // With snapshots disabled, no snapshot is captured for the shared element.
    return null;
  }
}
