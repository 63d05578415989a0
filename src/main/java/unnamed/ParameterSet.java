/*
 * Holds fourteen int values, each a plain field with no checks. Setters store any value as given
 * and getters return it unchanged. Twelve fields have getters; mu and nu can only be set through
 * this class. Nothing ties the fields together, so the calls can come in any order.
 */
package unnamed;

public final class ParameterSet
{
	private int alpha;
	private int beta;
	private int gamma;
	private int delta;
	private int epsilon;
	private int zeta;
	private int eta;
	private int theta;
	private int iota;
	private int kappa;
	private int lambda;
	private int mu;
	private int nu;
	private int xi;

	public ParameterSet() {
		// Only xi gets a starting value. It begins at -1 while the other thirteen fields keep
		// Java's default of 0, so getXi on a fresh set returns -1.
		this.xi = -1;
	}

	public final int getEpsilon() {
		return this.epsilon;
	}

	public final int getEta() {
		return this.eta;
	}

	public final int getDelta() {
		return this.delta;
	}

	public final int getKappa() {
		return this.kappa;
	}

	public final int getLambda() {
		return this.lambda;
	}

	public final int getZeta() {
		return this.zeta;
	}

	public final int getGamma() {
		return this.gamma;
	}

	public final int getAlpha() {
		return this.alpha;
	}

	public final int getBeta() {
		return this.beta;
	}

	public final int getTheta() {
		return this.theta;
	}

	public final int getIota() {
		return this.iota;
	}

	public final int getXi() {
		return this.xi;
	}

	public final void setEpsilon(final int epsilon) {
		this.epsilon = epsilon;
	}

	public final void setEta(final int eta) {
		this.eta = eta;
	}

	public final void setMu(final int mu) {
		this.mu = mu;
	}

	public final void setNu(final int nu) {
		this.nu = nu;
	}

	public final void setDelta(final int delta) {
		this.delta = delta;
	}

	public final void setKappa(final int kappa) {
		this.kappa = kappa;
	}

	public final void setLambda(final int lambda) {
		this.lambda = lambda;
	}

	public final void setZeta(final int zeta) {
		this.zeta = zeta;
	}

	public final void setGamma(final int gamma) {
		this.gamma = gamma;
	}

	public final void setAlpha(final int alpha) {
		this.alpha = alpha;
	}

	public final void setBeta(final int beta) {
		this.beta = beta;
	}

	public final void setTheta(final int theta) {
		this.theta = theta;
	}

	public final void setIota(final int iota) {
		this.iota = iota;
	}

	public final void setXi(final int xi) {
		this.xi = xi;
	}
}
