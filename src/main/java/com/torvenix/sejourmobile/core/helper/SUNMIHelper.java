/*
 * Drives a printer reached through a bound Android service. getInstance creates one helper, but
 * only if the service resolves. connectPrinterService binds to it. The print methods wrap their
 * work as PrintCommand objects and pass them to execute. execute runs a command at once when the
 * service is connected, queues it when the service is only bound, and throws when it is not bound.
 * onServiceConnected runs the queue in order and then carries out any disconnect that was
 * deferred. All mutable state is read and written under the helper's monitor, which the service
 * callbacks also take.
 */
package com.torvenix.sejourmobile.core.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.util.UtilsLog;

import java.util.ArrayList;
import java.util.List;

import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * Prints through the inner printer service of SUNMI devices.
 * getInstance throws when the service is not installed, so PrinterSUNMIV1 marks itself as failed
 * on other devices. Binding is asynchronous: commands given before the service is connected are
 * kept and sent as soon as it connects, and a disconnect asked for meanwhile waits for them.
 */
public class SUNMIHelper {

    private static final String TAG = "SUNMIHelper";
    private static final String SERVICE_PACKAGE = "woyou.aidlservice.jiuiv5";
    private static final String SERVICE_ACTION = "woyou.aidlservice.jiuiv5.IWoyouService";

    /**
     * These are sent as raw data in matched pairs around one text. printText writes each ON before
     * the text and its OFF after it, so the style ends with that text.
     */
    private static final byte[] BOLD_ON = {0x1B, 0x45, 0x01};
    private static final byte[] BOLD_OFF = {0x1B, 0x45, 0x00};
    private static final byte[] UNDERLINE_ON = {0x1B, 0x2D, 0x01};
    private static final byte[] UNDERLINE_OFF = {0x1B, 0x2D, 0x00};

    private static SUNMIHelper instance;

    private final Context context;
    private IWoyouService woyouService;
    /**
     * bound is true from a successful bindService until unbind. woyouService is non-null only
     * while the service is actually connected, so the two can differ.
     */
    private boolean bound = false;
    /**
     * Set when a disconnect arrives while commands are still queued; cleared by
     * connectPrinterService and by unbind.
     */
    private boolean disconnectRequested = false;
    /**
     * Filled only while bound but not connected, and drained in onServiceConnected; always
     * accessed under the helper's monitor.
     */
    private final List<PrintCommand> pendingCommands = new ArrayList<>();

    /**
     * A deferred call against the remote service, so the same lambda can run now or later.
     */
    private interface PrintCommand {
        void run(IWoyouService service) throws RemoteException;
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Takes the same lock as the synchronized methods, so execute cannot add to the queue
            // while it is being drained.
            synchronized (SUNMIHelper.this) {
                woyouService = IWoyouService.Stub.asInterface(service);
                for (PrintCommand command : pendingCommands) {
                    // A failing queued command is logged and the rest still run. Unlike a direct
                    // call through execute, its error never reaches the caller.
                    try {
                        command.run(woyouService);
                    } catch (Exception e) {
                        UtilsLog.e(TAG, "Print error: " + e.getMessage());
                    }
                }
                pendingCommands.clear();
                // A disconnect asked for earlier runs only here, after the queue has been sent.
                if (disconnectRequested) {
                    unbind();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (SUNMIHelper.this) {
                // bound stays true here, so commands given after a service disconnect are queued
                // until the system connects the service again.
                woyouService = null;
            }
        }
    };

    private SUNMIHelper(Context context) {
        this.context = context;
    }

    /**
     * Throws IllegalStateException when this device has no SUNMI printer service.
     */
    public static synchronized SUNMIHelper getInstance() {
        // When the check fails, instance stays null, so a later call checks again.
        if (instance == null) {
            Context appContext = SejourApplication.getInstance() == null ? null : SejourApplication.getInstance().getApplicationContext();
            // resolveService returns null when no installed service matches the package and
            // action.
            if (appContext == null || appContext.getPackageManager().resolveService(createServiceIntent(), 0) == null) {
                throw new IllegalStateException("SUNMI printer service not found");
            }
            instance = new SUNMIHelper(appContext);
        }
        return instance;
    }

    /**
     * The package makes the intent explicit, which bindService needs.
     */
    private static Intent createServiceIntent() {
        Intent intent = new Intent();
        intent.setPackage(SERVICE_PACKAGE);
        intent.setAction(SERVICE_ACTION);
        return intent;
    }

    /**
     * Binds with the application context, so the binding does not hold the activity.
     */
    public synchronized void connectPrinterService(Context context) {
        // Cleared even when already bound, so connecting right after a deferred disconnect keeps
        // the binding.
        disconnectRequested = false;
        if (bound) {
            return;
        }
        // A null context falls back to the application context stored at creation.
        Context appContext = context != null ? context.getApplicationContext() : this.context;
        bound = appContext.bindService(createServiceIntent(), connection, Context.BIND_AUTO_CREATE);
        // bound is still false here, so a later call tries to bind again.
        if (!bound) {
            throw new IllegalStateException("SUNMI printer service could not be bound");
        }
    }

    /**
     * Does nothing when not bound. While commands are queued, it only records the request, and
     * onServiceConnected unbinds after running them.
     */
    public synchronized void disconnectPrinterService(Context context) {
        if (!bound) {
            return;
        }
        if (!pendingCommands.isEmpty()) {
            disconnectRequested = true;
            return;
        }
        unbind();
    }

    /**
     * Callers hold the monitor. State is reset even when unbindService throws, so the helper can
     * always bind again.
     */
    private void unbind() {
        try {
            context.unbindService(connection);
        } catch (Exception e) {
            UtilsLog.e(TAG, "Unbind error: " + e.getMessage());
        }
        bound = false;
        disconnectRequested = false;
        woyouService = null;
    }

    /**
     * The lambda keeps the bitmap; if the command is queued, the bitmap is used only once the
     * service connects.
     */
    public void printBitmap(Bitmap bitmap) {
        execute(service -> service.printBitmap(bitmap));
    }

    /**
     * With bold and underline both true, the service receives BOLD_ON, UNDERLINE_ON, the text,
     * UNDERLINE_OFF, then BOLD_OFF, so the styles close in reverse order.
     */
    public void printText(String text, float size, boolean bold, boolean underline) {
        execute(service -> {
            if (bold) {
                service.sendRAWData(BOLD_ON);
            }
            if (underline) {
                service.sendRAWData(UNDERLINE_ON);
            }
            service.printTextWithFont(text, null, size);
            if (underline) {
                service.sendRAWData(UNDERLINE_OFF);
            }
            if (bold) {
                service.sendRAWData(BOLD_OFF);
            }
        });
    }

    /**
     * Runs the command now when connected, keeps it while the binding is pending, and throws when
     * connectPrinterService was not called.
     */
    private synchronized void execute(PrintCommand command) {
        // The remote call runs while holding the monitor, so other print calls and the connection
        // callbacks wait until it returns.
        if (woyouService != null) {
            try {
                command.run(woyouService);
            } catch (RemoteException e) {
                throw new IllegalStateException("SUNMI printer error: " + e.getMessage(), e);
            }
        } else if (bound) {
            // This branch covers the time between bindService and onServiceConnected, and the time
            // after a service disconnect while still bound.
            pendingCommands.add(command);
        } else {
            // Reached before the first connectPrinterService call, or after unbind.
            throw new IllegalStateException("SUNMI printer service is not connected");
        }
    }
}
