/*
 * Maps a payment transaction result onto flat fields plus a nested Data object, for reading a JSON
 * reply with Gson. Most keys bind by field name, and four use @SerializedName with dotted names.
 * Flags arrive as strings, top-level counts and amounts as ints, and every Data field is a string.
 * Each accessor reads or writes one field with no conversion or checks, so callers interpret codes
 * and flags themselves. No field carries @Expose, so a Gson instance built to exclude fields
 * without it would leave every field at its default.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.google.gson.annotations.SerializedName;

public class mdlPaxA920Response {

    /**
     * Int fields such as id, profile_id, order and owner read 0 when their key is absent. A JSON
     * value that is not a whole number within int range, such as 12.5, makes Gson fail the parse.
     */
    private int id;
    /**
     * Flag-like fields are Strings, and Gson's string adapter turns a JSON true into the text
     * "true". A check therefore looks like "true".equals(getSuccess()), and an absent key leaves
     * null.
     */
    private String pending;
    /**
     * Kept as the raw int received, so 1250 stays 1250 and no scaling happens here.
     * refunded_amount_cents and captured_amount are handled the same way.
     */
    private int amount_cents;
    private String success;
    private String is_auth;
    private String is_capture;
    private String is_standalone_payment;
    private String is_voided;
    private String is_refunded;
    private String is_3d_secure;
    private int profile_id;
    private String has_parent_transaction;
    private int order;
    /**
     * Stored as the received text with no date parsing. Data has its own separate created_at.
     */
    private String created_at;
    private String currency;
    private String is_void;
    private String is_refund;
    /**
     * error_occured follows the string-flag rule above. A JSON false is read as the text "false",
     * which is still non-null, so test it with equals rather than a null check.
     */
    private String error_occured;
    private int refunded_amount_cents;
    private int captured_amount;
    private String merchant_staff_tag;
    private int owner;
    /**
     * parent_transaction is a string independent of the has_parent_transaction flag, and nothing
     * here keeps the two consistent.
     */
    private String parent_transaction;
    private String merchant_order_id;
    @SerializedName("data.message")
    private String data_message;
    /**
     * The same literal-key rule applies to these three source_data fields. No field maps a key
     * named source_data, so a nested source_data object is skipped and these fields stay null.
     */
    @SerializedName("source_data.type")
    private String source_data_type;
    @SerializedName("source_data.pan")
    private String source_data_pan;
    @SerializedName("source_data.sub_type")
    private String source_data_sub_type;
    /**
     * These top-level response codes are separate from the same-named fields inside Data. Each is
     * filled from its own level of the JSON, and nothing here copies one to the other.
     */
    private String acq_response_code;
    private String txn_response_code;
    /**
     * Holds the object under the key data, and is null when the reply has no such key.
     */
    private Data data;

    /**
     * The accessors below copy values in and out unchanged, and setters accept any value,
     * including null for String fields.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPending() {
        return pending;
    }

    public void setPending(String pending) {
        this.pending = pending;
    }

    public int getAmount_cents() {
        return amount_cents;
    }

    public void setAmount_cents(int amount_cents) {
        this.amount_cents = amount_cents;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }

    public String getIs_capture() {
        return is_capture;
    }

    public void setIs_capture(String is_capture) {
        this.is_capture = is_capture;
    }

    public String getIs_standalone_payment() {
        return is_standalone_payment;
    }

    public void setIs_standalone_payment(String is_standalone_payment) {
        this.is_standalone_payment = is_standalone_payment;
    }

    public String getIs_voided() {
        return is_voided;
    }

    public void setIs_voided(String is_voided) {
        this.is_voided = is_voided;
    }

    public String getIs_refunded() {
        return is_refunded;
    }

    public void setIs_refunded(String is_refunded) {
        this.is_refunded = is_refunded;
    }

    public String getIs_3d_secure() {
        return is_3d_secure;
    }

    public void setIs_3d_secure(String is_3d_secure) {
        this.is_3d_secure = is_3d_secure;
    }

    public int getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(int profile_id) {
        this.profile_id = profile_id;
    }

    public String getHas_parent_transaction() {
        return has_parent_transaction;
    }

    public void setHas_parent_transaction(String has_parent_transaction) {
        this.has_parent_transaction = has_parent_transaction;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getIs_void() {
        return is_void;
    }

    public void setIs_void(String is_void) {
        this.is_void = is_void;
    }

    public String getIs_refund() {
        return is_refund;
    }

    public void setIs_refund(String is_refund) {
        this.is_refund = is_refund;
    }

    public String getError_occured() {
        return error_occured;
    }

    public void setError_occured(String error_occured) {
        this.error_occured = error_occured;
    }

    public int getRefunded_amount_cents() {
        return refunded_amount_cents;
    }

    public void setRefunded_amount_cents(int refunded_amount_cents) {
        this.refunded_amount_cents = refunded_amount_cents;
    }

    public int getCaptured_amount() {
        return captured_amount;
    }

    public void setCaptured_amount(int captured_amount) {
        this.captured_amount = captured_amount;
    }

    public String getMerchant_staff_tag() {
        return merchant_staff_tag;
    }

    public void setMerchant_staff_tag(String merchant_staff_tag) {
        this.merchant_staff_tag = merchant_staff_tag;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public String getParent_transaction() {
        return parent_transaction;
    }

    public void setParent_transaction(String parent_transaction) {
        this.parent_transaction = parent_transaction;
    }

    public String getMerchant_order_id() {
        return merchant_order_id;
    }

    public void setMerchant_order_id(String merchant_order_id) {
        this.merchant_order_id = merchant_order_id;
    }

    /**
     * Returns the dotted-key value described at the field, not the message inside Data.
     */
    public String getData_message() {
        return data_message;
    }

    public void setData_message(String data_message) {
        this.data_message = data_message;
    }

    public String getSource_data_type() {
        return source_data_type;
    }

    public void setSource_data_type(String source_data_type) {
        this.source_data_type = source_data_type;
    }

    public String getSource_data_pan() {
        return source_data_pan;
    }

    public void setSource_data_pan(String source_data_pan) {
        this.source_data_pan = source_data_pan;
    }

    public String getSource_data_sub_type() {
        return source_data_sub_type;
    }

    public void setSource_data_sub_type(String source_data_sub_type) {
        this.source_data_sub_type = source_data_sub_type;
    }

    public String getAcq_response_code() {
        return acq_response_code;
    }

    public void setAcq_response_code(String acq_response_code) {
        this.acq_response_code = acq_response_code;
    }

    public String getTxn_response_code() {
        return txn_response_code;
    }

    public void setTxn_response_code(String txn_response_code) {
        this.txn_response_code = txn_response_code;
    }

    /**
     * May return null, so a read such as getData().getMessage() needs a null check first.
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so direct construction needs an enclosing response, written
     * response.new Data(). Every field is a String, including amount and the codes.
     */
    public class Data {

        private String card_type;
        private String klass;
        private String receipt_no;
        private String merchant;
        private String command;
        private String avs_result_code;
        private String avs_acq_response_code;
        private String merchant_txn_ref;
        private String batch_no;
        private String authorize_id;
        private String currency;
        /**
         * A JSON number here is read as its text, so 123 becomes "123", while a JSON string keeps
         * leading zeros such as "000123".
         */
        private String transaction_no;
        private String acq_response_code;
        private String txn_response_code;
        private String created_at;
        private String order_info;
        private String message;
        /**
         * amount is text here, so "12.50" stays a string, unlike the outer int amount_cents.
         * Converting it is left to callers.
         */
        private String amount;
        /**
         * Stored as received; nothing in this class computes or compares it.
         */
        private String secure_hash;

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getTransaction_no() {
            return transaction_no;
        }

        public void setTransaction_no(String transaction_no) {
            this.transaction_no = transaction_no;
        }

        public String getTxn_response_code() {
            return txn_response_code;
        }

        public void setTxn_response_code(String txn_response_code) {
            this.txn_response_code = txn_response_code;
        }

        public String getOrder_info() {
            return order_info;
        }

        public void setOrder_info(String order_info) {
            this.order_info = order_info;
        }

        public String getMerchant() {
            return merchant;
        }

        public void setMerchant(String merchant) {
            this.merchant = merchant;
        }

        public String getAcq_response_code() {
            return acq_response_code;
        }

        public void setAcq_response_code(String acq_response_code) {
            this.acq_response_code = acq_response_code;
        }

        public String getMerchant_txn_ref() {
            return merchant_txn_ref;
        }

        public void setMerchant_txn_ref(String merchant_txn_ref) {
            this.merchant_txn_ref = merchant_txn_ref;
        }

        public String getKlass() {
            return klass;
        }

        public void setKlass(String klass) {
            this.klass = klass;
        }

        public String getAvs_acq_response_code() {
            return avs_acq_response_code;
        }

        public void setAvs_acq_response_code(String avs_acq_response_code) {
            this.avs_acq_response_code = avs_acq_response_code;
        }

        public String getAvs_result_code() {
            return avs_result_code;
        }

        public void setAvs_result_code(String avs_result_code) {
            this.avs_result_code = avs_result_code;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getBatch_no() {
            return batch_no;
        }

        public void setBatch_no(String batch_no) {
            this.batch_no = batch_no;
        }

        public String getCard_type() {
            return card_type;
        }

        public void setCard_type(String card_type) {
            this.card_type = card_type;
        }

        public String getReceipt_no() {
            return receipt_no;
        }

        public void setReceipt_no(String receipt_no) {
            this.receipt_no = receipt_no;
        }

        public String getCommand() {
            return command;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public String getAuthorize_id() {
            return authorize_id;
        }

        public void setAuthorize_id(String authorize_id) {
            this.authorize_id = authorize_id;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getSecure_hash() {
            return secure_hash;
        }

        public void setSecure_hash(String secure_hash) {
            this.secure_hash = secure_hash;
        }
    }
}
