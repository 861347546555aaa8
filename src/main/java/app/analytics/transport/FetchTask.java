/*
 * Downloads text from the first parameter's URL on a background thread through
 * HttpHelper.fetchText, then passes the body to the callback stored in HttpHelper, or passes
 * "error" when the body is empty.
 */
package app.analytics.transport;

import android.os.AsyncTask;
import android.util.Log;
import app.playback.ResultCallback;

public class FetchTask extends AsyncTask {
    
    public FetchTask(ResultCallback myCallback) {
        // The field is static, so a newer task's callback replaces this one for every task still
        // pending.
        HttpHelper.callback = myCallback;
    }

    @Override
    public Object doInBackground(Object[] params) {
        Object[] urls = params;
        Log.e("Analytics", "API requested");
        return HttpHelper.fetchText(urls[0].toString());
    }

    @Override
    public void onPostExecute(Object obj) {
        String result = (String)obj;
        super.onPostExecute(result);
        // fetchText returns an empty string on any failure, so this test also catches network
        // errors.
        if(result!= null && result.length() > 0) {
            HttpHelper.callback.onResult(result);
        } else {
            HttpHelper.callback.onResult("error");
        }
    }
}
