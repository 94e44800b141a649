/*
 * Local stand-in for the PAX EDC open SDK (com.pax.edc.opensdk, vendor library, not served by any
 * registry), written for this project: the payment side of the stand-in and its test hooks. This
 * class is not part of the SDK's API; the app never calls it.
 *
 * doTrans() records the request and starts the PAX payment app for a result (an Intent for
 * PAYMENT_APP_PACKAGE / ACTION_TRANS with request code REQUEST_CODE; on a device without that app
 * it fails and returns false; under Robolectric the start is only recorded, and a test hands the
 * caller its result). onResult() turns the last
 * request of that ITransAPI into a TransResponse that is DECLINED (rspCode "05") unless a test has
 * called approveNext() before; an approved answer (rspCode "00") carries an auth code, reference
 * and voucher number computed from the request (payment key, amount, tip, currency, merchant,
 * access code) and a running sequence number, so two sales never share them.
 * Read-back: getRequests(), getResponses(), getLastResponse(); reset() clears everything.
 */
package com.pax.edc.opensdk;

import android.app.Activity;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public final class PaxEdcStandIn {

    public static final String RSP_APPROVED = "00";
    public static final String RSP_DECLINED = "05";
    public static final String RSP_NO_REQUEST = "-1";
    public static final String PAYMENT_APP_PACKAGE = "com.pax.edc";
    public static final String ACTION_TRANS = "com.pax.edc.opensdk.TRANS";
    public static final int REQUEST_CODE = 100;

    private static final Object LOCK = new Object();
    private static final List<BaseRequest> REQUESTS = new ArrayList<>();
    private static final List<BaseResponse> RESPONSES = new ArrayList<>();
    private static int approvals;
    private static long sequence;

    private PaxEdcStandIn() {
    }

    /** The next onResult() approves its sale (one approval per call). */
    public static void approveNext() {
        synchronized (LOCK) {
            approvals++;
        }
    }

    /** Every request handed to doTrans(), oldest first. */
    public static List<BaseRequest> getRequests() {
        synchronized (LOCK) {
            return new ArrayList<>(REQUESTS);
        }
    }

    /** Every answer produced by onResult(), oldest first. */
    public static List<BaseResponse> getResponses() {
        synchronized (LOCK) {
            return new ArrayList<>(RESPONSES);
        }
    }

    public static BaseResponse getLastResponse() {
        synchronized (LOCK) {
            return RESPONSES.isEmpty() ? null : RESPONSES.get(RESPONSES.size() - 1);
        }
    }

    /** Forgets requests, answers and pending approvals. */
    public static void reset() {
        synchronized (LOCK) {
            REQUESTS.clear();
            RESPONSES.clear();
            approvals = 0;
            sequence = 0;
        }
    }

    static final class StandInTransAPI implements ITransAPI {
        private final Activity activity;
        private BaseRequest lastRequest;

        StandInTransAPI(Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean doTrans(BaseRequest request) {
            if (activity == null || request == null) return false;
            synchronized (LOCK) {
                REQUESTS.add(request);
            }
            lastRequest = request;
            try {
                activity.startActivityForResult(new Intent(ACTION_TRANS).setPackage(PAYMENT_APP_PACKAGE), REQUEST_CODE);
            } catch (RuntimeException e) {
                return false;
            }
            return true;
        }

        @Override
        public BaseResponse onResult(int requestCode, int resultCode, Intent data) {
            TransResponse response = new TransResponse();
            BaseRequest request = lastRequest;
            lastRequest = null;
            boolean approve;
            long seq;
            synchronized (LOCK) {
                approve = request != null && approvals > 0;
                if (approve) approvals--;
                seq = ++sequence;
            }
            if (request == null) {
                response.setRspCode(RSP_NO_REQUEST);
                response.setRspMsg("NO REQUEST");
                response.setAuthCode("");
                response.setRefNo("");
                response.setVoucherNo("");
                response.setBatchNo("");
                response.setCardType("");
                response.setMerchantId("");
            } else {
                SaleMsg.Request sale = request instanceof SaleMsg.Request ? (SaleMsg.Request) request : null;
                long amount = sale == null ? 0 : sale.getAmount();
                String merchant = sale == null ? "" : nz(sale.getMerchantId());
                String seed = (sale == null ? request.getClass().getName()
                        : nz(sale.getPaymentKey()) + "|" + sale.getAmount() + "|" + sale.getTipAmount() + "|"
                        + nz(sale.getCurrency()) + "|" + merchant + "|" + nz(sale.getAccessCode()))
                        + "|" + seq;
                byte[] digest = sha256(seed);
                response.setAmount(amount);
                response.setMerchantId(merchant);
                response.setBatchNo(String.format("%06d", 1 + (seq - 1) / 100));
                response.setRefNo(digits(digest, 0, 12));
                if (approve) {
                    response.setRspCode(RSP_APPROVED);
                    response.setRspMsg("APPROVED");
                    response.setAuthCode(digits(digest, 8, 6));
                    response.setVoucherNo(digits(digest, 16, 6));
                    response.setCardType(digest[24] % 2 == 0 ? "VISA" : "MASTERCARD");
                } else {
                    response.setRspCode(RSP_DECLINED);
                    response.setRspMsg("DECLINED");
                    response.setAuthCode("");
                    response.setVoucherNo("");
                    response.setCardType("");
                }
            }
            synchronized (LOCK) {
                RESPONSES.add(response);
            }
            return response;
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** count decimal digits taken from the digest bytes starting at from. */
    private static String digits(byte[] digest, int from, int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append((digest[(from + i) % digest.length] & 0xFF) % 10);
        }
        return sb.toString();
    }
}
