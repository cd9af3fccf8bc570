/*
 * Wraps three private SharedPreferences files. 'Customer Login' holds the delivery person's id,
 * name, email, mobile, address and item code; 'Token' holds one name value; 'Selected Product'
 * holds one product string. Every setter commits at once, so the value is stored before it
 * returns, and every getter returns null for a key never stored. logoutUser empties only the login
 * file, then opens LoginActivity.
 */
package com.app.glocalflowerdelivery.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.app.glocalflowerdelivery.Login.LoginActivity;

public class SettingSharedPreferences
{
    SharedPreferences customerloginPreferences;
    SharedPreferences firebasePreferences;

    SharedPreferences.Editor customerEditorLogin , firebasePreferencesEditor;
    Context context;

    /**
     * Key strings inside the files. NAME and NAme are both "name" but are used on different files,
     * so their values stay separate.
     */
    private final String USERID = "deliveryman_id";
    private final String NAME = "name";
    private final String NAme = "name";
    private final String EMAIL = "email";
    private final String CONTACT ="mobile";
    private final String ADDRESS = "address";
    private final String ITEMCODE = "item_code";
    private final String USERTYPE = "usertype";
    private final String AGENTCODE = "agentcode";
    private final String TRANSACTIONPASSWORD = "transactionpassword";

    public SettingSharedPreferences(Context context)
   {
          this.context= context;

          customerloginPreferences = context.getSharedPreferences("Customer Login", Context.MODE_PRIVATE);
          customerEditorLogin= customerloginPreferences.edit();

        firebasePreferences = context.getSharedPreferences("Token", Context.MODE_PRIVATE);
        firebasePreferencesEditor= firebasePreferences.edit();

        // The selected-product fields are declared at the end of the class but are set up here
        // like the other two files.
        selectedproduct = context.getSharedPreferences("Selected Product", Context.MODE_PRIVATE);
        selectedproductEditor= selectedproduct.edit();
   }

    public void setNAme(String a)
    {
        // Stored in the Token file, so getNAME, which reads the login file, does not see this
        // value.
        firebasePreferencesEditor.putString(NAme,a).commit();
    }

    public String getNAme()
    {
        return firebasePreferences.getString(NAme,null);
    }

    public void setUSERID(String a)
    {
        customerEditorLogin.putString(USERID,a).commit();
    }
    public void setITEMCODE(String a)
    {
        customerEditorLogin.putString(ITEMCODE,a).commit();
    }
    /**
     * Uses the same key as setNAME, so whichever of the two runs last decides what getNAME
     * returns.
     */
    public void setUSERNAME(String a)
    {
        customerEditorLogin.putString(NAME,a).commit();
    }
    public void setNAME(String a)
    {
        customerEditorLogin.putString(NAME,a).commit();
    }
    public void setEMAIL(String a)
    {
        customerEditorLogin.putString(EMAIL,a).commit();
    }
    public void setCONTACT(String a)
    {
        customerEditorLogin.putString(CONTACT,a).commit();
    }
    public void setADDRESS(String a)
    {
        customerEditorLogin.putString(ADDRESS,a).commit();
    }

    public String getUSERID()
    {
        return customerloginPreferences.getString(USERID,null);
    }
    public String getNAME()
    {
        return customerloginPreferences.getString(NAME,null);
    }
    public String getITEMCODE()
    {
        return customerloginPreferences.getString(ITEMCODE,null);
    }
    public String getEMAIL()
    {
        return customerloginPreferences.getString(EMAIL,null);
    }
    public String getCONTACT() { return customerloginPreferences.getString(CONTACT,null); }
    public String getADDRESS()
    {
        return customerloginPreferences.getString(ADDRESS,null);
    }

    public void logoutUser()
    {

        // clear() removes every login key, so afterwards the login getters such as getUSERID
        // return null. Token and Selected Product are kept.
        customerEditorLogin.clear().commit();
        Intent i = new Intent(context , LoginActivity.class);
        // CLEAR_TOP removes activities above an existing LoginActivity. NEW_TASK lets a
        // non-activity context start it.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
    public void saveSelected(String product)
    {
        System.out.println("Product is:" +product);
        selectedproductEditor.putString("selected product",product).commit();

        // Reads back the key just committed. An empty product string is reported as not saved.
        if(!selectedproduct.getString("selected product","").equals(""))
        {
            System.out.println("Product successfully saved");

        }
        else
        {
            System.out.println("Product not saved");
        }
    }

    private SharedPreferences selectedproduct;
    private SharedPreferences.Editor selectedproductEditor;

}
