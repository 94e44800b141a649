/*
 * Checks a decoded base response before a caller reads its table, and logs the first problem found
 * under the caller's tag.
 */
package com.torvenix.sejourmobile.core.util;

import com.torvenix.sejourmobile.core.data.constant.ErrorConstant;
import com.torvenix.sejourmobile.core.data.model.mdlBaseResponse;

public class UtilsError {

    /**
     * True (and logged under tag) when the response cannot be used: null, an error envelope, or no
     * data or table. The caller stops handling it then.
     */
    public static boolean checkResponse(mdlBaseResponse response, String tag) {
        // Checks run in order and stop at the first hit. An error envelope that still carries data
        // counts as unusable and logs the server message, not a data message.
        if (response == null) {
            UtilsLog.e(tag, ErrorConstant.NullData);
            return true;
        }
        if (response.isError()) {
            UtilsLog.e(tag, response.getErrorMsg());
            return true;
        }
        if (response.getData() == null) {
            UtilsLog.e(tag, ErrorConstant.NullData);
            return true;
        }
        if (response.getData().getTable() == null) {
            UtilsLog.e(tag, ErrorConstant.NullDataTable);
            return true;
        }
        return false;
    }
}
