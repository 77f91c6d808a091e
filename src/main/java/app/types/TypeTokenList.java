package app.types;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * A reusable list of Gson type tokens (AppCallbacks kind 18 creates empty ones for a pool).
 */
public final class TypeTokenList extends ArrayList<TypeToken<?>> {
}
