/*
 * Keeps one static FeatureAi, created once with argument 0 and shared through this class.
 */
package ai.support;

import com.selviro.ai.FeatureAi;

public abstract class FeatureAiHolder {

	public static final FeatureAi featureAi = new FeatureAi(0);

}
