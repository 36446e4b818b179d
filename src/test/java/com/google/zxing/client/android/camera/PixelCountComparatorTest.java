/*
 * Checks that PixelCountComparator orders camera sizes by pixel area, largest first, and treats
 * sizes of equal area as equal whatever their orientation.
 */
package com.google.zxing.client.android.camera;

import static org.junit.Assert.assertEquals;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PixelCountComparatorTest {

    @Test
    public void sortsLargestAreaFirstAndEqualAreasCompareEqual() {
        // Size is an inner class of Camera, so a Camera instance is opened to build the sizes and
        // released at the end.
        Camera camera = Camera.open();
        Camera.Size small = camera.new Size(320, 240);
        Camera.Size landscape = camera.new Size(640, 480);
        Camera.Size portrait = camera.new Size(480, 640);
        Camera.Size large = camera.new Size(1920, 1080);
        List<Camera.Size> sizes = new ArrayList<>(Arrays.asList(small, landscape, large));
        // The areas are 76,800 for 320x240, 307,200 for 640x480 and 2,073,600 for 1920x1080, so
        // the sorted order is large, landscape, small.
        Collections.sort(sizes, new PixelCountComparator());
        assertEquals(Arrays.asList(large, landscape, small), sizes);
        // 640x480 and 480x640 both have 307,200 pixels, so compare must return 0.
        assertEquals(0, new PixelCountComparator().compare(landscape, portrait));
        camera.release();
    }
}
