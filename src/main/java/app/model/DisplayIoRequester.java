/*
 * Builds a getPlacement request from device details, the last known location when there is one,
 * and the access key, then sends it as JSON-RPC over HTTPS to a fixed endpoint and returns the
 * decoded reply. The call blocks on the network, so the interstitial ad runs it on a background
 * pool.
 */
package app.model;

import android.content.Context;
import android.location.Address;
import android.os.Build;

import org.apache.thrift.TException;

/**
 * Display IO ad request.
 */
public class DisplayIoRequester {

    public static AppResponse requestPlacement(Context context, String publicAccessKey, String developer, String app, String placement) throws TException {
        // request
        AdRequestInfo req = new AdRequestInfo();
        req.setAction("getPlacement");
        req.setDeveloper(developer);
        req.setApp(app);
        req.setPlacement(placement);
        // Both SDK version fields carry the same fixed string.
        req.setSdkVerCompat("1.3.8");
        req.setSdkVer("1.3.8");
        // device
        DeviceInfo2 device = new DeviceInfo2();
        device.setOs("android");
        device.setMake(Build.BRAND);
        device.setModel(Build.MODEL);
        // Screen width and height are sent as decimal strings.
        device.setW(Integer.toString(DensityUtils.getScreenWidth(context)));
        device.setH(Integer.toString(DensityUtils.getScreenHeight(context)));
        device.setUa(DeviceUtils.getUserAgent(context));
        device.setIds(new GoogleAdId(DeviceUtils.getGaid(context)));
        // The do-not-track flag is always set to true.
        device.setDnt(true);
        req.setDevice(device);
        // geo
        Address geoAddress = LocationUtil.getLastKnownAddress(context);
        // Geo is left out when no last known address exists, and coordinates are sent as decimal
        // strings.
        if (geoAddress != null) {
            req.setGeo(new GeoLocation(Double.toString(geoAddress.getLatitude()), Double.toString(geoAddress.getLongitude())));
        }
        // data
        AdRequestData data = new AdRequestData();
        data.setData(req);
        data.setPublicAccessKey(publicAccessKey);
        // connection
        HttpConnection connection = new HttpConnection("https://appsrv.display.io/srv", true, null);
        // exchanger
        JsonRpc.JsonExchangeClient exchanger = new JsonRpc.JsonExchangeClient(connection);
        // response
        AppResponse response = exchanger.exchange(data);
        // done
        return response;
    }

}
