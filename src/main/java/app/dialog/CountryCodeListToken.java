/*
 * Captures ArrayList<CountryCodeAndPhoneCode> as a runtime Type for Gson's fromJson.
 */
package app.dialog;

import com.selviro.ai.data.CountryCodeAndPhoneCode;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CountryCodeListToken extends TypeToken<ArrayList<CountryCodeAndPhoneCode>> {
}
