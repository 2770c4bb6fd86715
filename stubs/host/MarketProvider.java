package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for the app market's content provider that HWWrapper reports update results to (it
 * belongs to another app on the device, not to this program): it keeps each method's last result
 * and answers returnCode 0.
 */
public class MarketProvider extends ContentProvider {
    public final Bundle results = new Bundle();

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        results.putInt(method, extras.getInt("result"));
        Bundle reply = new Bundle();
        reply.putInt("returnCode", 0);
        return reply;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
