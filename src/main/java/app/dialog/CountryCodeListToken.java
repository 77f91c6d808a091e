package app.dialog;

import com.selviro.ai.data.CountryCodeAndPhoneCode;

import reflect.TypeTokenBase;

import java.util.ArrayList;

/**
 * The anonymous subclass fixes the generic type, so getType() gives
 * ArrayList<CountryCodeAndPhoneCode> for Gson.
 */
class CountryCodeListToken extends TypeTokenBase<ArrayList<CountryCodeAndPhoneCode>> {
}
