/*
 * Holds one row of the telephony carriers table as plain strings and renders it as text for
 * logging. Each field pairs with a public constant naming its column. APNNetUtil reads and writes
 * rows through those constants and sets the package-private fields directly.
 */
package com.quararex.sdw.woa.http;

/**
 * There are no accessors, so only code in this package can fill or read the fields. A field that
 * is never set stays null.
 */
public class APN {

    /**
     * These constants are the keys passed to ContentValues and Cursor.getColumnIndex, so renaming
     * one changes which provider column is read or written.
     */
    public static final String _ID = "_id";
    String _id;
    
    public static final String NAME = "name";
    String name;
    
    public static final String NUMERIC = "numeric";
    String numeric;
    
    public static final String MCC = "mcc";
    String mcc;
    
    public static final String MNC = "mnc";
    String mnc;
    
    public static final String APN = "apn";
    String apn;
    
    public static final String USER = "user";
    String user;
    
    public static final String SERVER = "server";
    String server;
    
    public static final String PASSWORD = "password";
    String password;
    
    public static final String PROXY = "proxy";
    String proxy;
    
    public static final String PORT = "port";
    String port;
    
    public static final String MMSPROXY = "mmsproxy";
    String mmsproxy;
    
    public static final String MMSPORT = "mmsport";
    String mmsport;
    
    public static final String MMSC = "mmsc";
    String mmsc;
    
    public static final String AUTHTYPE = "authtype";
    String  authtype;
    
    public static final String TYPE = "type";
    String  type;
    
    /**
     * Kept as a string. APNNetUtil selects rows with current = 1 and puts "1" here on the rows it
     * creates.
     */
    public static final String CURRENT = "current";
    String current;
    
    @Override
    public String toString() {
        // Builds one "column:value" line per field, in declaration order, each ending with a
        // newline. A null field prints as the text "null", because StringBuffer.append(String)
        // writes that for null. The password field is included in the output like any other.
        StringBuffer ret = new StringBuffer();
        
        ret.append(_ID);
        ret.append(":");
        ret.append(_id);
        ret.append("\n");
        
        ret.append(NAME);
        ret.append(":");
        ret.append(name);
        ret.append("\n");
        
        ret.append(NUMERIC);
        ret.append(":");
        ret.append(numeric);
        ret.append("\n");
        
        ret.append(MCC);
        ret.append(":");
        ret.append(mcc);
        ret.append("\n");
        
        ret.append(MNC);
        ret.append(":");
        ret.append(mnc);
        ret.append("\n");
        
        ret.append(APN);
        ret.append(":");
        ret.append(apn);
        ret.append("\n");
        
        ret.append(USER);
        ret.append(":");
        ret.append(user);
        ret.append("\n");
        
        ret.append(SERVER);
        ret.append(":");
        ret.append(server);
        ret.append("\n");
        
        ret.append(PASSWORD);
        ret.append(":");
        ret.append(password);
        ret.append("\n");
        
        ret.append(PROXY);
        ret.append(":");
        ret.append(proxy);
        ret.append("\n");
        
        ret.append(PORT);
        ret.append(":");
        ret.append(port);
        ret.append("\n");
        
        ret.append(MMSPROXY);
        ret.append(":");
        ret.append(mmsproxy);
        ret.append("\n");
        
        ret.append(MMSPORT);
        ret.append(":");
        ret.append(mmsport);
        ret.append("\n");
        
        ret.append(MMSC);
        ret.append(":");
        ret.append(mmsc);
        ret.append("\n");
        
        ret.append(AUTHTYPE);
        ret.append(":");
        ret.append(authtype);
        ret.append("\n");
        
        ret.append(TYPE);
        ret.append(":");
        ret.append(type);
        ret.append("\n");
        
        ret.append(CURRENT);
        ret.append(":");
        ret.append(current);
        ret.append("\n");
        
        return ret.toString();
    }
}
