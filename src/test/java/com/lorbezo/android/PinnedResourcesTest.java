package com.lorbezo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** com.lorbezo.android.R is a first-commit file with fixed numbers; res/values/public.xml pins them. */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourcesTest {

    @Test
    public void everyLorbezoNumberIsTheNumberOfTheAppsResourceTable() throws Exception {
        for (Class<?> type : R.class.getDeclaredClasses()) {
            Class<?> app = Class.forName("com.telbetro.android.R$" + type.getSimpleName());
            for (Field f : type.getFields()) {
                assertEquals(type.getSimpleName() + "." + f.getName(), f.getInt(null), app.getField(f.getName()).getInt(null));
            }
        }
    }

    @Test
    public void aLorbezoLayoutHoldsItsViewsUnderTheAppsIds() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.illegal_main, null);
        assertNotNull(root.findViewById(com.telbetro.android.R.id.carnum));
    }
}
