/*
 * Builds a JSON object of user, device and settings values and sends it to OneSignal as tags,
 * reading the language and printer type from the given preferences.
 */
package com.torvenix.sejourmobile.core.util

import android.content.Context
import android.content.SharedPreferences
import com.onesignal.OneSignal
import com.torvenix.sejourmobile.core.data.model.mdlUser
import org.json.JSONObject

class UtilsOneSignal {

    companion object {

        fun prepareOneSignalTags(context: Context, user: mdlUser, ws: String, pref: SharedPreferences) {
            val json = JSONObject()
            UtilsJson.setParam(json, "Platform", "ANDROID")
            UtilsJson.setParam(json, "MusteriNo", user.musNo)
            UtilsJson.setParam(json, "UserCode", user.kodu)
            UtilsJson.setParam(json, "UserName", user.adi)
            UtilsJson.setParam(json, "LastLogin", UtilsDate.getDate("yyyy-MM-dd'T'HH:mm:ss"))

            // Always sent as false, whatever the application's debug mode.
            UtilsJson.setParam(json, "isDebugMode", false)
            UtilsJson.setParam(json, "WebService", ws)

            // An unset language gives an empty string, and the same code fills both the code and
            // the name tag.
            val langCode = pref.getString("pref_general_language", "")
            UtilsJson.setParam(json, "ApplicationLanguageCode", langCode)
            UtilsJson.setParam(json, "ApplicationLanguageName", langCode)


            // Sent as stored, without the uppercasing or STANDART default that PrinterProvider
            // applies.
            val printer = pref.getString("pref_printer_type", "")
            UtilsJson.setParam(json, "PrinterType", printer)
            UtilsJson.setParam(json, "Version", UtilsGeneral.getAppVersionName(context))


            OneSignal.sendTags(json)
        }

    }

}
