/*
 * point is kept as given. Nothing here checks that it lies on the curve or matches any secret.
 */
package params;

import curves.CurvePoint;

/**
 * A public key: the point, the secret scalar times the generator.
 */
public final class CurvePublicKeyParameters extends CurveKeyParameters {
    public final CurvePoint point;

    public CurvePublicKeyParameters(CurvePoint point, CurveParameters parameters) {
        super(parameters);
        this.point = point;
    }
}
