/*
 * Reads the advertising ID by binding to a service in the com.google.android.gms package and
 * sending raw binder transactions to it. getAdvertisingId calls fetchAdInfo, which first requires
 * the com.android.vending package to be installed and then binds. It waits in AdServiceConnection
 * until the connection callback hands over an IBinder, makes two calls through AdIdServiceProxy
 * and unbinds. Any failure on that path comes back as null from getAdvertisingId.
 */
package app.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public class AdvertisingIdClient2 {
    /**
     * Returns null both when fetchAdInfo throws, since every exception is swallowed, and when the
     * service replies with a null string.
     */
    public static String getAdvertisingId(Context context) {
        String advertisingId = null;
        try {
            AdInfo adInfo = fetchAdInfo(context);
            if (adInfo != null) {
                advertisingId = adInfo.getId();
            }
        } catch (Exception e) {
        }

        return advertisingId;
    }

    private static AdInfo fetchAdInfo(Context context) throws Exception {
        try {
            // getPackageInfo throws NameNotFoundException when the package is missing, so the
            // method ends here without binding and the caller gets null.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);

            AdServiceConnection conn = new AdServiceConnection();
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");
            try {
                // A false return skips straight to the IOException below, and no transaction is
                // attempted.
                if (context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
                    try {
                        // takeBinder blocks until onServiceConnected runs, so this call must not
                        // be made on the thread that delivers ServiceConnection callbacks.
                        AdIdServiceProxy adIdServiceProxy = new AdIdServiceProxy(conn.takeBinder());
                        // Java evaluates the constructor arguments left to right, so readId runs
                        // before setOptOut; the boolean reply is stored as limitAdTracking.
                        AdInfo adInfo = new AdInfo(adIdServiceProxy.readId(), adIdServiceProxy.setOptOut(true));
                        return adInfo;
                    } catch (Exception e) {
                        throw e;
                    }
                    finally {
                        // Runs whether the transactions return or throw, so a successful bind is
                        // always matched by an unbind.
                        context.unbindService(conn);
                    }
                }

                throw new IOException("Google Play connection failed");
            } catch (Exception e) {
                throw e;
            }
        } catch (Exception e) {
            throw e;
        }
    }

    static final class AdInfo {
        private final boolean limitAdTracking;
        private final String id;

        AdInfo(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        private String getId() {
            return this.id;
        }
    }

    static final class AdIdServiceProxy implements IInterface {
        private IBinder remote;

        public AdIdServiceProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        /**
         * Sends transaction code 1 with only the interface token. readException rethrows a remote
         * failure before the string is read, and both parcels are recycled in finally on every
         * path.
         */
        public String readId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String id;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }

            return id;
        }

        /**
         * Sends transaction code 2 with the flag as an int (true becomes 1); any nonzero int in
         * the reply is read as true.
         */
        public boolean setOptOut(boolean optOut) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean limitAdTracking;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                data.writeInt(optOut ? 1 : 0);
                this.remote.transact(2, data, reply, 0);
                reply.readException();
                limitAdTracking = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }

            return limitAdTracking;
        }
    }

    /**
     * Hands the binder from the callback thread to the waiting caller through a one-slot queue.
     */
    static final class AdServiceConnection implements ServiceConnection {
        boolean consumed = false;
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);

        private AdServiceConnection() {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // put blocks while an earlier binder is still queued; if interrupted, this binder
                // is dropped without notice.
                this.binderQueue.put(service);
            } catch (InterruptedException localInterruptedException) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        /**
         * Single use: a second call throws IllegalStateException even if the first call is still
         * waiting in take.
         */
        public IBinder takeBinder() throws InterruptedException {
            if (this.consumed) {
                throw new IllegalStateException();
            }

            this.consumed = true;
            return this.binderQueue.take();
        }
    }
}
