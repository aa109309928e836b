/*
 * Here init takes only the parameters, with no direction flag, unlike the init of c0_2 and z_2.
 */
package crypto;

import org.bouncycastle.crypto.CipherParameters;

import params.InputParameters;

/**
 * A crypto algorithm as its callers see it: its name (g), its output size in bytes (k), its
 * key set up with init, and input handed to it with d.
 */
public interface y {
    int k();

    String g();

    void init(CipherParameters parameters);

    void d(InputParameters parameters, byte[] input);
}
