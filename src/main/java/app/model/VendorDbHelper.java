/*
 * Creates lockVendor.db at schema version 1. onCreate fills the VENDOR lookup table from the
 * vendor.dat asset and creates the empty DeviceInfo table that DeviceDao uses. onCreate runs only
 * when the database is first created, and onUpgrade is empty, so a version bump leaves the
 * existing tables as they are. The asset is read through AppContext, so setContext must have run
 * first.
 */
package app.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class VendorDbHelper extends SQLiteOpenHelper
{
    public VendorDbHelper(Context context)
    {
        super(context, "lockVendor.db", null, 1);
    }

    public void onCreate(SQLiteDatabase db)
    {
        InputStream inputStream = null;
        try
        {
            db.execSQL("CREATE TABLE  IF NOT EXISTS \"VENDOR\" ( "
                    + "\"MAC\" INTEGER PRIMARY KEY NOT NULL" + " , \"NAME\" TEXT NOT NULL " + ");");
            try
            {
                inputStream = AppContext.getContext().getAssets().open("vendor.dat");
                Properties p = new Properties();
                p.load(inputStream);
                for (Object o : p.keySet())
                {
                    String mac = o.toString();
                    // Each key is expected to have six hex digits, and the byte pairs are reversed
                    // so keys match DeviceDao.getVendorName; "AABBCC" is stored as 0xCCBBAA. A
                    // shorter key throws, and the catch sits outside the loop, so loading stops
                    // there and rows already inserted stay.
                    String newMac = mac.substring(4, 6) + mac.substring(2, 4) + mac.substring(0, 2);
                    Integer kInteger = Integer.valueOf(Integer.parseInt(newMac, 16));
                    Object value = p.get(o);
                    newMac = mac.substring(4, 6) + mac.substring(2, 4) + mac.substring(0, 2);
                    db.execSQL("INSERT INTO VENDOR(MAC,NAME) VALUES(?,?);", new Object[]{Integer.valueOf(Integer.parseInt(newMac, 16)), value});
                }
            } catch (Exception e)
            {
                // a broken vendor list is skipped silently
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        // DeviceInfo is created whatever the vendor load did, because both of its failure paths
        // are caught above.
        db.execSQL("CREATE TABLE  IF NOT EXISTS \"DeviceInfo\" ( "
                + "\"_id\" INTEGER PRIMARY KEY" + " , \"ip\" TEXT "
                + ", \"vendor\" TEXT "
                + ", \"hostName\" TEXT "
                + ", \"biosName\" TEXT "
                + ", \"mac\" TEXT "
                + ", \"status\" INTEGER DEFAULT 0"
                + ", \"sign\" INTEGER DEFAULT 0"
                + ", \"category\" INTEGER DEFAULT 0"
                + ");");
    }

    public void onUpgrade(SQLiteDatabase db, int i, int j)
    {
    }
}
