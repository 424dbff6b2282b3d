/*
 * Converts a capacitance typed on an on-screen keypad into a three-character capacitor code, and
 * lets the user save it as a named favourite. Keypad taps go to doOnClick, which edits inputValue
 * and digitCount. updateDisplay then formats the value with the chosen unit into displayValue,
 * calls showCode to set the code field, and has updateFavIcon check that code against the stored
 * favourites. fav adds or removes the current code in the "Cfav" preferences, using the same
 * count-and-slot layout as FavouriteActivity. change switches the unit and redraws.
 */
package com.renrevia.everycapacitor;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.h;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ValueCode extends android.support.v7.app.c {

    /**
     * Raw keypad text, made of digits and at most one point, such as "4.7"; "0" is the starting
     * state.
     */
    private String inputValue = "0";
    /**
     * Formatted value with its unit, as passed to showCode and stored as a favourite's value.
     */
    private String displayValue = "0 pF";
    private String favName = "";
    /**
     * Last code computed by showCode; "000" comes from a zero value and makes fav do nothing.
     */
    private String code = "000";
    private g interstitialAd;
    /**
     * True while inputValue contains the point, which stops a second point from being added.
     */
    private boolean decimalEntered = false;
    /**
     * Number of digits in inputValue, not counting the point; the keypad stops adding digits at 3.
     */
    private int digitCount = 0;
    /**
     * 1-based storage slot of the current code, set by updateFavIcon or addFavourite and used when
     * removing it.
     */
    private int favIndex = 0;
    /**
     * Whether the current code is stored; it picks between fav's remove dialog and add dialog.
     */
    private boolean favourite = false;

    // Builds the three-character capacitor code for a value such as "47 nF"
    private void showCode(String value) {
        TextView codeView = findViewById(R.id.givenNumber);

        // value must end in a space and a two-character unit, such as "47 nF": the number is
        // everything before the last three characters.
        double capacity = Double.parseDouble(value.substring(0, value.length() - 3));
        String unit = value.substring(value.length() - 2);
        // True when the number has a fractional part; len then counts only digits, so "4.7 pF"
        // gives len 2.
        boolean decimal = capacity % 1 != 0;
        String valuePart = "";
        String digitPart = "";
        int len = value.length() - 3;
        if(decimal)
            len--;
        int multiplier = 0;

        // multiplier starts as the unit's power of ten in picofarads: 0 for pF, 3 for nF, and 6
        // for µF or any other unit.
        switch (unit) {
            case "pF":
                multiplier = 0;
                break;
            case "nF":
                multiplier = 3;
                break;
            default:
                multiplier = 6;
        }
        // A zero value gives the code "000".
        if (capacity == 0) {
            digitPart = "00";
            multiplier = 0;
        } else if (decimal && capacity < 10) {
            if (len == 1) {
                digitPart += (value.charAt(0) + "0");
                multiplier = (multiplier + 9) % 10;
            } else if (len > 1) {
                // Below 1 the digits sit after "0." at indexes 2 and 3: "0.47 pF" yields "47" and
                // (0 + 8) % 10 = 8, so "478"; "0.5 pF" is padded to "508".
                if (capacity < 1) {
                    if (len == 2)
                        digitPart = "" + value.charAt(2) + "0";
                    else
                        digitPart = "" + value.charAt(2) + value.charAt(3);
                    multiplier = (multiplier + 8) % 10;
                } else {
                    digitPart = "" + value.charAt(0) + value.charAt(2);
                    multiplier = (multiplier + 9) % 10;
                }
            }
        } else {
            // For every other nonzero value, the first two characters form the digits, padded with
            // 0 for a single digit, and the exponent grows by the number of digits beyond two.
            // Example "100 pF": "10" and 0 - 2 + 3 = 1, code "101"; "5 pF": "50" and 0 - 2 + 1 =
            // -1.
            if (len == 1) {
                valuePart = "" + value.charAt(0) + "0";
                multiplier += (-2) + len;
            } else if (len > 1) {
                valuePart = "" + value.charAt(0) + value.charAt(1);
                multiplier += (-2) + len;
            }
            // Negative only for one-digit pF values; adding 10 turns -1 into 9, so "5 pF" becomes
            // "509".
            if (multiplier < 0)
                multiplier += 10;
        }

        // At most one of valuePart and digitPart is filled. The result is also kept in the code
        // field, where updateFavIcon and fav read it.
        codeView.setText(code = valuePart + digitPart + multiplier);
    }

    /**
     * Resets the icon and flag to not-favourite, then scans slots 1 to num for the first one whose
     * code equals code. On a match it records that slot in favIndex and its name in favName. code
     * must already have been set by showCode.
     */
    private void updateFavIcon() {
        final SharedPreferences favouritePrefs = getSharedPreferences("Cfav", MODE_PRIVATE);
        final int number = favouritePrefs.getInt("num", 0);
        ImageView icon = findViewById(R.id.favicon);
        icon.setImageResource(R.drawable.ic_fav_v);
        favourite = false;
        if (number != 0) {
            for (int n = 1; n <= number; n++) {
                if (favouritePrefs.getString("codes" + n, "").equals(code)) {
                    favIndex = n;
                    favName = favouritePrefs.getString("names" + n, "");
                    icon.setImageResource(R.drawable.ic_fav_l);
                    favourite = true;
                    break;
                }
            }
        }
    }

    /**
     * Stores the current code in a new slot num + 1, with displayValue as its value and favName as
     * its name, and raises num by one. fav only calls it when favourite is false.
     */
    private void addFavourite() {
        ImageView icon = findViewById(R.id.favicon);
        icon.setImageResource(R.drawable.ic_fav_l);
        favourite = true;
        final SharedPreferences pref = getSharedPreferences("Cfav", MODE_PRIVATE);
        final SharedPreferences.Editor editor = getSharedPreferences("Cfav", MODE_PRIVATE).edit();
        final int number = pref.getInt("num", 0);

        editor.putInt("num", number + 1);
        favIndex = number + 1;
        editor.putString("codes" + (number + 1), code);
        editor.putString("values" + (number + 1), displayValue);
        editor.putString("names" + (number + 1), favName);
        editor.apply();
        if(interstitialAd.a())
            interstitialAd.b();
    }

    // Update value on display, calculate capacity and show code
    private void updateDisplay() {
        TextView value = findViewById(R.id.appValue);
        TextView unit = findViewById(R.id.unit);
        // parseDouble accepts a trailing point, so "4." reads as 4.0.
        double number = Double.parseDouble(inputValue);
        if (decimalEntered) {
            String pattern;
            // With a point and three digits, the value is cut to two significant digits: 4.72
            // shows "4.7" and 47.3 shows "47". Fewer digits keep up to two decimals.
            if (number >= 1 && number < 10 && digitCount == 3)
                pattern = "#.#";
            else if ((number >= 10) && digitCount == 3)
                pattern = "##";
            else
                pattern = "#.##";
            DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
            displayValue = format.format(number);
        } else {
            DecimalFormat format = new DecimalFormat("###", DecimalFormatSymbols.getInstance(Locale.US));
            displayValue = format.format(number);

            // Three digits - round to tens
            if (digitCount == 3) {
                format = new DecimalFormat("###", DecimalFormatSymbols.getInstance(Locale.US));
                // Adding 5 before the truncating division rounds halves up: 474 gives 470 and 475
                // gives 480, while 995 to 999 give 1000, which the step below turns into the next
                // unit.
                displayValue = format.format((long) ((number + 5) / 10) * 10);
            }
        }
        // The unit is read from the on-screen label, which change() sets before calling this
        // method.
        String selectedUnit = "" + unit.getText();
        // If unit is microfarads and value is 99.5 or more - display 99 uF
        if (selectedUnit.equals("\u00b5F") && number >= 99.5)
            displayValue = "99 \u00b5F";
        else if (selectedUnit.equals("pF") && number < 0.1 && number > 0)
            displayValue = "0.1 pF";
        // 1000 of a unit - show 1 of the next unit
        else if (displayValue.equals("1000")) {
            switch (selectedUnit) {
                case ("pF"):
                    displayValue = "1 nF";
                    break;
                case ("nF"):
                    displayValue = "1 \u00b5F";
                    break;
                default:
                    displayValue = "1 nF";
                    break;
            }
        } // Below 1 nF or 1 µF - show in the next smaller unit
        else if ((!selectedUnit.equals("pF")) && (number < 1) && (number > 0)) {
            // The raw number is scaled by 1000 and truncated toward zero, so 0.5 nF becomes 500
            // pF.
            if (selectedUnit.equals("nF"))
                displayValue = (int) (number * 1000) + " pF";
            else
                displayValue = (int) (number * 1000) + " nF";
        } else {
            displayValue = displayValue + " " + selectedUnit;
        }
        // showCode must run before updateFavIcon, because it sets the code field that the
        // favourite lookup compares.
        showCode(displayValue);
        value.setText(displayValue);

        updateFavIcon();
    }

    /**
     * Opens a popup with the three units. Each choice writes its label to the unit view before
     * calling updateDisplay, so the redraw reads the new unit.
     */
    public void change(View v) {
        final TextView unit = findViewById(R.id.unit);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_unit, findViewById(R.id.popupelem4), false);
        final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        TextView pf_unit = popupView.findViewById(R.id.pf);
        pf_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unit.setText("pF");
                updateDisplay();
                popupWindow.dismiss();
            }
        });

        TextView nf_unit = popupView.findViewById(R.id.nf);
        nf_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unit.setText("nF");
                updateDisplay();
                popupWindow.dismiss();
            }
        });

        TextView uf_unit = popupView.findViewById(R.id.µf);
        uf_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unit.setText("\u00b5F");
                updateDisplay();
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, -150);

    }

    /**
     * Keypad handler: the tag's first character selects the action, 'n' followed by a digit, 'p'
     * followed by the point, or 'd' to delete.
     */
    public void doOnClick(View v) {
        String tag = (String) findViewById(v.getId()).getTag();

        if (tag.charAt(0) == 'n') {
            if (digitCount < 3) {
                // A lone "0" is replaced by the first nonzero digit, and no further zero is added
                // to it: "0" plus 4 gives "4", while "0" plus 0 stays "0". Otherwise the digit is
                // appended, up to three digits.
                if (inputValue.equals("0") && (tag.charAt(1) != '0'))
                    inputValue = "" + tag.charAt(1);
                else if (!(inputValue.equals("0") && (tag.charAt(1) == '0')))
                    inputValue += tag.charAt(1);
            }
        } else if (tag.charAt(0) == 'p') {
            if (!decimalEntered && digitCount < 3) {
                inputValue += tag.charAt(1);
                decimalEntered = true;
            }
        } else if (tag.charAt(0) == 'd') {
            // Deleting the point clears decimalEntered; otherwise the last digit goes, and a lone
            // digit resets to "0". Example: "4.7" becomes "4.", then "4", then "0".
            if (inputValue.charAt(inputValue.length() - 1) == '.') {
                inputValue = inputValue.substring(0, inputValue.length() - 1);
                decimalEntered = false;
            } else
                inputValue = digitCount > 1 ? inputValue.substring(0, inputValue.length() - 1) : "0";
        }
        // The count is rebuilt from the text after each action, minus one for the point, so "4.7"
        // counts 2.
        digitCount = inputValue.length();
        if (decimalEntered)
            digitCount--;
        TextView usrValue = findViewById(R.id.value);
        usrValue.setText(inputValue);

        updateDisplay();
    }

    /**
     * When the current code is stored, it asks for confirmation and then removes the code's slot;
     * otherwise it asks for a name and appends the code through addFavourite.
     */
    public void fav(final View v) {
        // No code  - don't add or remove
        if (code.equals("000"))
            return;

        PopupWindow popupWindow;
        LayoutInflater layoutInflater;
        View popupView;
        // Code is favourite - show popup with dialog
        if (favourite) {
            layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            popupView = layoutInflater.inflate(R.layout.popup_cancel, findViewById(R.id.popupelem2), false);
            popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            TextView popupText = popupView.findViewById(R.id.canceltext);
            popupText.setText(getString(R.string.delpop) + " " + favName + " " + getString(R.string.delpop2));

            Button btnDismiss = popupView.findViewById(R.id.cancelcancel);
            btnDismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            Button okButton = popupView.findViewById(R.id.okcancel);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView icon = findViewById(R.id.favicon);
                    icon.setImageResource(R.drawable.ic_fav_v);
                    favourite = false;
                    final SharedPreferences pref = getSharedPreferences("Cfav", MODE_PRIVATE);
                    final SharedPreferences.Editor editor = getSharedPreferences("Cfav", MODE_PRIVATE).edit();
                    int number = pref.getInt("num", 0);
                    // Move other items
                    for (int n = favIndex; n <= number; n++) {
                        // This is the same shift as in FavouriteActivity: slots favIndex to num
                        // take the next slot's values, read from pref before apply(), and num
                        // drops by one. favIndex comes from the last updateFavIcon or
                        // addFavourite.
                        editor.putString("names" + n, pref.getString("names" + (n + 1), ""));
                        editor.putString("values" + n, pref.getString("values" + (n + 1), ""));
                        editor.putString("codes" + n, pref.getString("codes" + (n + 1), ""));
                    }
                    editor.putInt("num", --number);
                    editor.apply();
                    popupWindow.dismiss();
                }
            });
        } else { // If not favourite - show popup with user data
            layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            popupView = layoutInflater.inflate(R.layout.popup_fav, findViewById(R.id.popupelem), false);
            popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

            Button btnDismiss = popupView.findViewById(R.id.cancelfav);
            btnDismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            Button okButton = popupView.findViewById(R.id.okfav);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText editText = popupView.findViewById(R.id.resName);
                    // The typed name becomes favName before addFavourite stores it; an empty field
                    // stores an empty name.
                    favName = editText.getText().toString();
                    addFavourite();
                    popupWindow.dismiss();
                }
            });
        }
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, -150);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_value_code);

        h.a(this, "ca-app-pub-0000000000000000~0000000000");
        AdView adView = this.findViewById(R.id.adView);
        c_2 adRequest = new c_2.a().a();
        adView.a(adRequest);
        interstitialAd = new g(this);
        interstitialAd.a("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.a(new c_2.a().a());
        // Each time c() runs on this listener, it passes interstitialAd.a a new request built the
        // same way as the first.
        interstitialAd.a(new a_2() {
            @Override
            public void c() {
                interstitialAd.a(new c_2.a().a());
            }
        });
    }
}
