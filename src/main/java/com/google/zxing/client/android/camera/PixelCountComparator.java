package com.google.zxing.client.android.camera;

import android.hardware.Camera;

import java.util.Comparator;

/** Sorts {@link Camera.Size} objects in descending order by pixel count (width * height). */
final class PixelCountComparator implements Comparator<Camera.Size> {

  @Override
  public int compare(Camera.Size a, Camera.Size b) {
    int aPixels = a.height * a.width;
    int bPixels = b.height * b.width;
    // Larger pixel counts sort first. Comparing avoids the overflow that subtraction could cause,
    // and equal areas such as 640x480 and 480x640 return 0.
    if (bPixels < aPixels) {
      return -1;
    }
    if (bPixels > aPixels) {
      return 1;
    }
    return 0;
  }

}
