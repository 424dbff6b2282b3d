/*
 * Turns a capacitor marking typed on key buttons into a readable capacitance, and lets the user
 * save it as a named favorite. Each key goes through doOnClick, which edits inputCode, digitCount
 * and multiplierIndex and then calls updateFavoriteIcon and updateValueDisplay, both of which read
 * that state. Favorites live in the "Cfav" preferences as a count "num" and 1-based slots codesN,
 * valuesN and namesN. fav opens a popup that either appends a slot through saveFavorite or deletes
 * the matched slot. onCreate sets up the ad views and the object that saveFavorite later uses.
 */
package com.renrevia.everycapacitor;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.h;

import java.util.Locale;

public class CodeValue extends android.support.v7.app.c {

    /**
     * currentCode is the shown code, "000" while nothing is typed, and valueText is the last
     * rendered value, which is also what a favorite stores.
     */
    private String inputCode = "", favoriteName = "", currentCode = "000", valueText = "0 pF";
    /**
     * digitCount always equals inputCode.length(). multiplierIndex is the 1-based position of the
     * unit letter, or -1 when there is none. favoriteIndex is the slot matched or written last.
     */
    private int digitCount = 0, favoriteIndex = 0, multiplierIndex = -1;
    private boolean isFavorite = false;
    private g interstitialAd;

    // 将皮法值换算为合适的单位
    private String formatCapacitance(double unformatedValue) {

        int exponent = 0;
        // Scales down by 1000 until below 1000, counting the steps; for example 47000 pF becomes
        // 47 with exponent 1, giving "47 nF".
        while (unformatedValue >= 1000) {
            unformatedValue = unformatedValue / 1000;
            exponent++;
        }
        String formatted = String.format(Locale.US, "%,.2f", unformatedValue);

        // Removes up to two trailing zeros and then a bare dot, so "4.70" becomes "4.7", "47.00"
        // becomes "47" and "0.50" becomes "0.5".
        if (formatted.charAt(formatted.length() - 1) == '0')
            formatted = formatted.substring(0, formatted.length() - 1);
        if (formatted.charAt(formatted.length() - 1) == '0')
            formatted = formatted.substring(0, formatted.length() - 1);
        if (formatted.charAt(formatted.length() - 1) == '.')
            formatted = formatted.substring(0, formatted.length() - 1);

        switch (exponent) {
            case 1:
                return formatted + " nF";
            case 2:
                return formatted + " \u00b5F";
            case 3:
                return formatted + " mF";
            default:
                return formatted + " pF";
        }
    }

    // 判断是否为收藏
    private void updateFavoriteIcon() {
        // Scans slots 1..num in order, and the first slot whose code equals inputCode wins.
        SharedPreferences favoritePrefs = getSharedPreferences("Cfav", MODE_PRIVATE);
        int num = favoritePrefs.getInt("num", 0);
        ImageView fav = findViewById(R.id.favicon);
        // The empty icon is set first, so it stays when no slot matches.
        fav.setImageResource(R.drawable.ic_fav_v);

        isFavorite = false;
        if (num != 0) {
            for (int i = 1; i <= num; i++) {
                if (favoritePrefs.getString("codes" + i, "").equals(inputCode)) {
                    favoriteIndex = i;
                    favoriteName = favoritePrefs.getString("names" + i, "");
                    fav.setImageResource(R.drawable.ic_fav_l);
                    isFavorite = true;
                    return;
                }
            }
        }
    }

    // 加入收藏
    private void saveFavorite() {
        ImageView fav = findViewById(R.id.favicon);
        fav.setImageResource(R.drawable.ic_fav_l);
        isFavorite = true;

        // A new favorite is always appended at num+1. fav only reaches this when isFavorite is
        // false, so the current code has no slot yet.
        int currentFavoriteNumber = getSharedPreferences("Cfav", MODE_PRIVATE).getInt("num", 0) + 1;
        SharedPreferences.Editor favoriteEditor = getSharedPreferences("Cfav", MODE_PRIVATE).edit();

        favoriteEditor.putInt("num", currentFavoriteNumber);
        favoriteIndex = currentFavoriteNumber;
        favoriteEditor.putString("codes" + currentFavoriteNumber, currentCode);
        favoriteEditor.putString("values" + currentFavoriteNumber, valueText);
        favoriteEditor.putString("names" + currentFavoriteNumber, favoriteName);

        favoriteEditor.apply();

        if (interstitialAd.a()) {
            interstitialAd.b();
        }
    }

    // 根据字母获取误差
    private String getTolerance(char letter) {

        // Maps the fourth code character to a tolerance suffix; an unknown letter returns "" so
        // the value shows without tolerance.
        switch (letter) {
            case 'B':
                return " ± 0.1 pF";

            case 'C':
                return " ± 0.25 pF";

            case 'D':
                return " ± 0.5 pF";

            case 'A':
                return " ± 0.05 pF";

            case 'E':
                return " ± 0.5 %";

            case 'F':
                return " ± 1 %";

            case 'G':
                return " ± 2 %";

            case 'S':
                return " ± 22 %";

            case 'H':
                return " ± 3 %";

            case 'I':
                return " ± 4 %";

            case 'J':
                return " ± 5 %";

            case 'K':
                return " ± 10 %";

            case 'L':
                return " ± 15 %";

            case 'M':
                return " ± 20 %";

            case 'N':
                return " ± 30 %";

            case 'Z':
                return " - 20,+80 %";

            case 'V':
            case 'P':
                return " 0/+100 %";

            case 'Q':
                return " -10/+30 %";

            case 'U':
                return " -10/+75 %";

            case 'W':
                return " -10/+100 %";

            case 'T':
                return " -10/+50 %";

            case 'Y':
                return " -20/+5 %";

            default:
                return "";
        }
    }

    // 更新代码对应的值
    private void updateValueDisplay() {
        TextView value = findViewById(R.id.value);

        // With a unit letter, the digits are copied and the letter marks the decimal point;
        // without one, the code is read as a pF number.
        if (multiplierIndex >= 0) {
            String beforeMultiplier = "";
            for (int i = 0; i < digitCount; i++) {
                // Digit characters give 0 to 9 here, so only letters pass this test.
                if (inputCode.charAt(i) - 48 > 10) {
                    if (multiplierIndex == 1) {
                        // A leading letter, as in "n47", yields "0.47 nF". The reset to "0." only
                        // fits because the letter is the first character.
                        beforeMultiplier = "0.";
                        continue;
                    }
                    beforeMultiplier += ".";
                    continue;
                }
                beforeMultiplier += inputCode.charAt(i) - 48;
            }
            // A trailing letter leaves a bare dot, so "47n" becomes "47." and then "47 nF". "4n7"
            // keeps its dot and gives "4.7 nF".
            if (beforeMultiplier.charAt(beforeMultiplier.length() - 1) == '.')
                beforeMultiplier = beforeMultiplier.substring(0, beforeMultiplier.length() - 1);
            // The letter itself is the unit prefix, so 'n' gives "nF" and 'u' gives "uF".
            valueText = beforeMultiplier + " " + inputCode.charAt(multiplierIndex - 1) + "F";
        } else {
            double unformatedValue = 0;

            // One or two digits are pF as typed. A third digit 0 to 6 is a power of ten, 8
            // multiplies by 0.01 and 9 by 0.1. Examples: "104" is 10·10^4 = 100000 pF, shown as
            // "100 nF", and "229" is 2.2 pF.
            if (digitCount == 1) {
                unformatedValue = inputCode.charAt(0) - 48;
            } else if (digitCount == 2) {
                unformatedValue = (inputCode.charAt(0) - 48) * 10
                        + inputCode.charAt(1) - 48;
            } else if (digitCount >= 3) {
                if (inputCode.charAt(2) - 48 <= 6)
                    unformatedValue = ((inputCode.charAt(0) - 48) * 10
                            + inputCode.charAt(1) - 48)
                            * Math.pow(10, inputCode.charAt(2) - 48);
                else if (inputCode.charAt(2) - 48 == 8)
                    unformatedValue = ((inputCode.charAt(0) - 48) * 10
                            + inputCode.charAt(1) - 48) * 0.01;
                else if (inputCode.charAt(2) - 48 == 9)
                    unformatedValue = ((inputCode.charAt(0) - 48) * 10
                            + inputCode.charAt(1) - 48) * 0.1;
            }

            // Only a numeric code can reach four characters with a letter last, so "104K" gives
            // "100 nF ± 10 %". An empty code gives "0 pF".
            valueText = digitCount != 4 ? formatCapacitance(unformatedValue) :
                    formatCapacitance(unformatedValue) + getTolerance(inputCode.charAt(3));
        }

        value.setText(valueText);
    }

    // 处理按键输入
    public void doOnClick(View v) {
        // The tag's first character picks the key kind: 'n' digit, 'l' tolerance letter, 'z' unit
        // letter, 'd' delete. The second character is what gets appended; a delete tag never has
        // its second character read.
        String tag = (String) findViewById(v.getId()).getTag();
        TextView givenNumber = findViewById(R.id.givenNumber);

        // 第一位不能为0
        if (!(digitCount == 0 && tag.charAt(0) == 'n' && tag.charAt(1) == '0')) {
            // Digits are accepted in the first two places. A third digit may be any except 7,
            // unless a unit letter is present. A tolerance letter is allowed only as the fourth
            // character of an all-digit code, and one unit letter is allowed before the code
            // reaches four characters. Any other key is ignored, but the display below is still
            // refreshed.
            if (tag.charAt(0) == 'n' && digitCount < 2

                    // 第三位不能为7 (the multiplier digit; after a unit letter it is a plain digit)
                    || (digitCount == 2 && tag.charAt(0) == 'n'
                    && (multiplierIndex != -1 || tag.charAt(1) != '7'))

                    // 误差字母
                    || (tag.charAt(0) == 'l' && digitCount == 3 && multiplierIndex == -1)
                    // 单位字母
                    || (tag.charAt(0) == 'z' && multiplierIndex == -1 && digitCount < 4)) {
                // The letter's 1-based position equals the new length, for example 2 for "4n".
                if (tag.charAt(0) == 'z') multiplierIndex = digitCount + 1;
                inputCode += tag.charAt(1);
                digitCount++;
            } else {
                if (tag.charAt(0) == 'd' && digitCount > 0) {
                    // If the removed character is the unit letter, the code becomes numeric again.
                    if (digitCount == multiplierIndex) multiplierIndex = -1;
                    inputCode = inputCode.substring(0, digitCount - 1);
                    digitCount -= 1;
                }
            }
        }

        currentCode = inputCode.length() == 0 ? "000" : inputCode;

        givenNumber.setText(currentCode);
        // Both calls read inputCode, so they must follow the edit above.
        updateFavoriteIcon();

        updateValueDisplay();
    }

    // 收藏
    public void fav(View v) {

        // A lone unit letter renders only as "0 xF", so it and the placeholder cannot be saved.
        if (currentCode.equals("000") || currentCode.equals("m") ||
                currentCode.equals("n") || currentCode.equals("p")) return;
        if (currentCode.equals("u")) return;
        View popupView;
        PopupWindow popupWindow;
        Button favButton;
        // A code that is already a favorite gets the delete popup, and any other code gets the
        // naming popup.
        if (isFavorite) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            ViewGroup parent = findViewById(R.id.popupelem2);
            popupView = layoutInflater.inflate(R.layout.popup_cancel, parent, false);
            popupWindow = new PopupWindow(popupView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            TextView cancelText = popupView.findViewById(R.id.canceltext);
            cancelText.setText(getString(R.string.delpop) + " " + favoriteName + " " + getString(R.string.delpop2));
            favButton = popupView.findViewById(R.id.cancelcancel);
            favButton.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            favButton = popupView.findViewById(R.id.okcancel);
            favButton.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView fav = findViewById(R.id.favicon);
                    fav.setImageResource(R.drawable.ic_fav_v);
                    isFavorite = false;
                    // We need an Editor object to make preference changes.
                    SharedPreferences favoritePrefs = getSharedPreferences("Cfav", MODE_PRIVATE);
                    // Reads come from the stored preferences while writes wait in the editor, so
                    // every shift reads the values from before the deletion.
                    SharedPreferences.Editor favoriteEditor = getSharedPreferences("Cfav", MODE_PRIVATE).edit();
                    int num = favoritePrefs.getInt("num", 0);
                    // Later slots move down by one. Example: with num 3 and favoriteIndex 2, slot
                    // 2 takes slot 3, slot 3 takes the empty strings read from the absent slot 4,
                    // and num becomes 2.
                    for (int i = favoriteIndex; i <= num; i++) {
                        favoriteEditor.putString("names" + i, favoritePrefs.getString("names" + (i + 1), ""));
                        favoriteEditor.putString("values" + i, favoritePrefs.getString("values" + (i + 1), ""));
                        favoriteEditor.putString("codes" + i, favoritePrefs.getString("codes" + (i + 1), ""));
                    }
                    favoriteEditor.putInt("num", num - 1);
                    favoriteEditor.apply();
                    popupWindow.dismiss();
                }
            });
        } else {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            ViewGroup parent = findViewById(R.id.popupelem);
            popupView = layoutInflater.inflate(R.layout.popup_fav, parent, false);
            popupWindow = new PopupWindow(popupView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            favButton = popupView.findViewById(R.id.cancelfav);
            favButton.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            favButton = popupView.findViewById(R.id.okfav);
            favButton.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final EditText res = popupView.findViewById(R.id.resName);
                    // The typed name reaches saveFavorite through the favoriteName field.
                    favoriteName = res.getText().toString();
                    saveFavorite();
                    popupWindow.dismiss();
                }
            });
        }
        // The popup is centred and shifted up by 150 pixels.
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, -150);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_value);

        h.a(this, "ca-app-pub-0000000000000000~0000000000");
        AdView adView = findViewById(R.id.adView);
        c_2 adRequest = new c_2.a().a();
        adView.a(adRequest);

        // saveFavorite uses this object after each new favorite is stored.
        interstitialAd = new g(this);
        interstitialAd.a("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.a(new c_2.a().a());

        interstitialAd.a(new a_2() {
            @Override
            public void c() {
                // Load the next interstitial.
                interstitialAd.a(new c_2.a().a());
            }
        });
    }
}
