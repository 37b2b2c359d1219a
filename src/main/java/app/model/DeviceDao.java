/*
 * Stores scanned network devices in the DeviceInfo table and looks up vendor names in the VENDOR
 * table; VendorDbHelper creates both in lockVendor.db. The sign column marks one scan pass:
 * clearSignFlags zeroes it and saveDevice sets it to 1, so listSignedDevices returns only rows
 * saved since the last clear. The writable database is opened in the constructor and stays open.
 * The query and write methods catch exceptions and return null, 0 or an empty list.
 */
package app.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorratec.lock.bean.DeviceBean;

import java.util.ArrayList;

public class DeviceDao
{
    private static DeviceDao sInstance;

    private SQLiteDatabase database;

    private VendorDbHelper dbHelper;

    /**
     * Opening the writable database runs VendorDbHelper.onCreate on first use; AppContext must
     * already hold a context.
     */
    public DeviceDao()
    {
        this.dbHelper = new VendorDbHelper(AppContext.getContext());
        this.database = this.dbHelper.getWritableDatabase();
    }

    public static DeviceDao getInstance()
    {
        if (sInstance == null)
        {
            synchronized (DeviceDao.class)
            {
                sInstance = new DeviceDao();
            }
        }
        return sInstance;
    }

    /**
     * Only the first three colon-separated octets are used, in reverse order, to match how
     * VendorDbHelper stored its keys. For example, "AA:BB:CC:..." becomes "CCBBAA", which is
     * 0xCCBBAA or 13417386.
     */
    public String getVendorName(String mac)
    {
        String vName = null;
        if (!TextUtils.isEmpty(mac))
        {
            String[] split = mac.split(":");
            Cursor c = null;
            try
            {
                // Fewer than three parts or non-hex text throws here; the catch below then leaves
                // the result null.
                int key = Integer.parseInt(split[2] + split[1] + split[0], 16);
                c = this.database.rawQuery("SELECT NAME FROM VENDOR WHERE MAC = " + key, new String[0]);
                if (c != null && c.moveToNext())
                {
                    vName = c.getString(0);
                }
                if (c != null)
                {
                    c.close();
                }
            } catch (Exception e)
            {
                if (c != null)
                {
                    c.close();
                }
            } catch (Throwable th)
            {
                if (c != null)
                {
                    c.close();
                }
                throw th;
            }
        }
        return vName;
    }


    /**
     * Looks the device up by ip to decide between insert and update; a null bean writes nothing.
     */
    public synchronized void saveDevice(DeviceBean deviceBean)
    {
        Cursor c = null;
        try
        {
            if (deviceBean != null)
            {
                c = this.database.query("DeviceInfo", new String[]{"*"}, "ip=?", new String[]{deviceBean.getIp()}, null, null, null);
                if (c == null || c.getCount() <= 0)
                {
                    // Appending "" turns a null string field into the text "null" instead of SQL
                    // NULL. sign 1 marks the row as seen in this pass.
                    this.database.execSQL("INSERT INTO DeviceInfo(ip,hostName,vendor,biosName,category,status,mac,sign) VALUES(?,?,?,?,?,?,?,?);", new Object[]{deviceBean.getIp() + "", deviceBean.getHostName() + "", deviceBean.getVendor() + "", deviceBean.getBiosName() + "", deviceBean.getCategory(), deviceBean.getStatus(), deviceBean.getMac(), Integer.valueOf(1)});
                }
                else
                {
                    updateDevice(deviceBean);
                }
                if (c != null)
                {
                    c.close();
                    return;
                }
                return;
            }
            if (c != null)
            {
                c.close();
            }
        } catch (Exception e)
        {
            if (c != null)
            {
                c.close();
            }
        } catch (Throwable th)
        {
            if (c != null)
            {
                c.close();
            }
            throw th;
        }
    }

    /**
     * The field name goes straight into ContentValues, so an unknown column makes the update fail,
     * and that failure is dropped.
     */
    public synchronized void updateIntField(String ip, String field, int value)
    {
        try
        {
            ContentValues values = new ContentValues();
            values.put(field, Integer.valueOf(value));
            this.database.update("DeviceInfo", values, "ip=?", new String[]{ip});
        } catch (Exception e)
        {
        }
    }

    /**
     * Overwrites every column except ip for rows with this ip, null values included, and sets sign
     * to 1.
     */
    public synchronized void updateDevice(DeviceBean deviceBean)
    {
        try
        {
            ContentValues values = new ContentValues();
            values.put("mac", deviceBean.getMac());
            values.put("hostName", deviceBean.getHostName());
            values.put("vendor", deviceBean.getVendor());
            values.put("biosName", deviceBean.getBiosName());
            values.put("status", Integer.valueOf(deviceBean.getStatus()));
            values.put("category", Integer.valueOf(deviceBean.getCategory()));
            values.put("sign", Integer.valueOf(1));
            this.database.update("DeviceInfo", values, "ip=?", new String[]{deviceBean.getIp()});
        } catch (Exception e)
        {
        }
    }

    /**
     * Fills in only hostName and biosName from the first matching row and leaves every other field
     * at its default; returns null when no row matches.
     */
    public synchronized DeviceBean findDeviceByIp(String ip)
    {
        Cursor c = null;
        DeviceBean f = null;
        try
        {
            c = this.database.rawQuery("SELECT * FROM DeviceInfo WHERE ip=?", new String[]{String.valueOf(ip)});
            if (c != null && c.getCount() > 0)
            {
                c.moveToFirst();
                DeviceBean find = new DeviceBean();

                find.setHostName(c.getString(c.getColumnIndex("hostName")));
                find.setBiosName(c.getString(c.getColumnIndex("biosName")));
                f = find;
            }
            if (c != null)
            {
                c.close();
            }
        } catch (Exception e)
        {
            if (c != null)
            {
                c.close();
            }
        } catch (Throwable th)
        {
            if (c != null)
            {
                c.close();
            }
            throw th;
        }
        return f;
    }


    /**
     * Rows come back in query order. When at least one row matches, an entry holding only the
     * local Wi-Fi IP is put at index 0, so two signed rows yield three entries. No match yields an
     * empty list without the local entry.
     */
    public synchronized ArrayList<DeviceBean> listSignedDevices()
    {
        Cursor c = null;
        ArrayList<DeviceBean> devicesList = new ArrayList<>();

        try
        {
            c = this.database.rawQuery("SELECT * FROM DeviceInfo where sign = 1", null);
            if (c != null && c.getCount() > 0)
            {
                while (c.moveToNext())
                {
                    DeviceBean device = new DeviceBean();
                    device.setIp(c.getString(c.getColumnIndex("ip")));
                    device.setBiosName(c.getString(c.getColumnIndex("biosName")));
                    device.setVendor(c.getString(c.getColumnIndex("vendor")));
                    device.setHostName(c.getString(c.getColumnIndex("hostName")));
                    device.setCategory(c.getInt(c.getColumnIndex("category")));
                    device.setMac(c.getString(c.getColumnIndex("mac")));
                    device.setStatus(c.getInt(c.getColumnIndex("status")));
                    devicesList.add(device);
                }
                DeviceBean localBean = new DeviceBean();
                localBean.setIp(NetworkScanner.getWifiIpAddress(AppContext.getContext()));
                devicesList.add(0, localBean);
            }
            if (c != null)
            {
                c.close();
            }
        } catch (Exception e)
        {
            if (c != null)
            {
                c.close();
            }
        } catch (Throwable th)
        {
            if (c != null)
            {
                c.close();
            }
            throw th;
        }
        return devicesList;
    }

    /**
     * Clears the seen mark on every row, so the next round of saveDevice calls decides which rows
     * listSignedDevices returns.
     */
    public synchronized void clearSignFlags()
    {
        try
        {
            this.database.execSQL("update DeviceInfo set sign = 0");
        } catch (Exception e)
        {
        }
    }

    /**
     * Returns 0 both when no row matches and on error, which is also the column default, so the
     * caller cannot tell these cases apart.
     */
    public synchronized int getDeviceStatus(String ip)
    {
        Cursor c = null;
        int status = 0;
        try
        {
            c = this.database.rawQuery("SELECT * FROM DeviceInfo WHERE ip=?", new String[]{String.valueOf(ip)});
            if (c != null && c.getCount() > 0)
            {
                c.moveToFirst();
                status = c.getInt(c.getColumnIndex("status"));
            }
            if (c != null)
            {
                c.close();
            }
        } catch (Exception e)
        {
            if (c != null)
            {
                c.close();
            }
        } catch (Throwable th)
        {
            if (c != null)
            {
                c.close();
            }
            throw th;
        }
        return status;
    }
}
