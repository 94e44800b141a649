/*
 * Local stand-in for the SUNMI inner-printer service interface (woyou.aidlservice.jiuiv5).
 * The real AIDL is not served by any registry. This file declares only the calls the app makes,
 * and the local implementation keeps everything it is asked to print in a static list
 * (Stub.printed) so that a run can read it back.
 */
package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The SUNMI service's AIDL print methods also take an ICallback argument; these methods take none
 * and report no result.
 */
public interface IWoyouService extends IInterface {

    void printBitmap(Bitmap bitmap) throws RemoteException;

    void printTextWithFont(String text, String typeface, float fontsize) throws RemoteException;

    void sendRAWData(byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements IWoyouService {

        private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";

        /**
         * Everything printed through the stand-in, in order: "text:<text>", "bitmap:<w>x<h>" or
         * "raw:<bytes>".
         */
        public static final List<String> printed = Collections.synchronizedList(new ArrayList<String>());

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local implementation behind the binder, or a recording one when the binder is
         * not local. Null for a null binder.
         */
        public static IWoyouService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IWoyouService) {
                return (IWoyouService) local;
            }
            // Generated AIDL code returns a Proxy that forwards calls to the remote binder; this
            // returns a Local that only records them.
            return new Local();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Recording implementation: nothing is printed, every call is added to printed.
         */
        public static class Local extends Stub {
            @Override
            public void printBitmap(Bitmap bitmap) {
                printed.add("bitmap:" + (bitmap == null ? "null" : bitmap.getWidth() + "x" + bitmap.getHeight()));
            }

            @Override
            public void printTextWithFont(String text, String typeface, float fontsize) {
                printed.add("text:" + text);
            }

            @Override
            public void sendRAWData(byte[] data) {
                printed.add("raw:" + Arrays.toString(data));
            }
        }
    }
}
