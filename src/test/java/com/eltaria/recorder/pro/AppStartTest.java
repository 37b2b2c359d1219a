package com.eltaria.recorder.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.eltaria.recorder.pro.bean.RecordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.model.AppContextHolder;
import app.model.Prefs;
import app.model.RecordDao;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestApplicationSetsTheContextHolder() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApp);
        assertSame(app, AppContextHolder.getAppContext());
    }

    @Test
    public void bothPrefsFamiliesShareOneStore() {
        Prefs.putBoolean4("is_pro_type", true);
        assertTrue(Prefs.getBoolean("is_pro_type", false));
        Prefs.putInt("select_quality_high", 2);
        assertEquals(2, Prefs.getInt4("select_quality_high", 0));
    }

    @Test
    public void savedRecordIsListedUnderItsDirection() {
        RecordDao dao = new RecordDao(RuntimeEnvironment.getApplication());
        dao.saveRecord(record("s1", 0, 100));
        dao.saveRecord(record("s2", 1, 200));

        List<RecordBean> all = dao.getCachedRecords(-1, 0);
        assertEquals(2, all.size());
        assertEquals("s2", all.get(0).sessionId);
        List<RecordBean> typeOne = dao.getCachedRecords(-1, 1);
        assertEquals(1, typeOne.size());
        assertEquals("+15550001", typeOne.get(0).phoneNumber);
    }

    private static RecordBean record(String session, int type, long time) {
        RecordBean r = new RecordBean();
        r.sessionId = session;
        r.phoneNumber = "+1555000" + type;
        r.recordType = type;
        r.recordTime = time;
        return r;
    }
}
