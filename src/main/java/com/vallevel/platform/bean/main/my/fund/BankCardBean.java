/*
 * Describes one bank card bound to a user, held in twelve String fields with plain getters and
 * setters and no logic. Ids, dates, states and types are all Strings, so any ordering of dates or
 * test of a state is a text operation unless the caller parses the value first. Unset fields are
 * null.
 */
package com.vallevel.platform.bean.main.my.fund;

public class BankCardBean {
    private String id;
    private String user_id;
    private String user_type;
    private String bank_card;
    private String bank_code;
    /**
     * The three dates stay Strings in whatever format they arrived in; nothing here parses or
     * checks them.
     */
    private String create_date;
    private String bind_date;
    private String unbind_date;
    /**
     * bind_state and bind_type are Strings, so compare them with equals, not ==, to avoid
     * reference comparison.
     */
    private String bind_state;
    private String bind_type;
    private String bank_name;
    /**
     * Free text carried with the card; nothing here reads it.
     */
    private String tip_content;

    public String getTip_content() {
        return tip_content;
    }

    public void setTip_content(String tip_content) {
        this.tip_content = tip_content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getBank_card() {
        return bank_card;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public String getBank_code() {
        return bank_code;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getBind_date() {
        return bind_date;
    }

    public void setBind_date(String bind_date) {
        this.bind_date = bind_date;
    }

    public String getUnbind_date() {
        return unbind_date;
    }

    public void setUnbind_date(String unbind_date) {
        this.unbind_date = unbind_date;
    }

    public String getBind_state() {
        return bind_state;
    }

    public void setBind_state(String bind_state) {
        this.bind_state = bind_state;
    }

    public String getBind_type() {
        return bind_type;
    }

    public void setBind_type(String bind_type) {
        this.bind_type = bind_type;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
}
