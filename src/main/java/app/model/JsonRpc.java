/*
 * Sends a request as UTF-8 JSON over a Transport and parses the reply into an AppResponse.
 * JsonExchangeClient implements the single-method Exchange interface this way, and it rethrows any
 * failure as TException.
 */
package app.model;

import org.apache.thrift.TException;
import org.json.JSONObject;

public class JsonRpc {
  public static class JsonExchangeClient implements JsonRpc.Exchange {
    protected Transport transport;
    public JsonExchangeClient(Transport transport) {
      this.transport = transport;
    }
    public AppResponse exchange(AdRequestData pAppReq) throws TException {
      JSONObject _result;
      JSONObject _retJSONObj;
      String _reads;
      String _sAppReq;
      try {
        _result = new JSONObject();
        // _result is created first, so a null request still sends an empty JSON object.
        if(pAppReq != null) pAppReq.write(_result);
        _sAppReq = _result.toString();
        transport.write(_sAppReq.getBytes("utf-8"));
        transport.flush();
        ByteBuffer _buf;
        _buf = new ByteBuffer(4096);
        TransportUtil.readAll(transport, _buf);
        // Decodes as UTF-8 only the _buf.length() bytes actually filled, matching the request's
        // encoding.
        _reads = new String(_buf.getBytes(), 0, _buf.length(), "utf-8");
        _retJSONObj = new JSONObject(_reads);
        AppResponse _retObj;
        _retObj = new AppResponse();
        _retObj.read(_retJSONObj);
        return _retObj;
      }
      catch(Exception ex) {
        throw new TException(ex);
      }
    }
  }
 /**
  * JsonRpc Client
  */ 
  public static interface Exchange {
    public AppResponse exchange(AdRequestData pParam) throws TException;
  }
}
