package com.a.a;

import android.os.Bundle;

/**
 * Stand-in for the wallet/pin SDK's result callback: a status and the result bundle, whose
 * "result" is A10000 when paid.
 */
public interface b_2
{
    void a(int status, Bundle result);
}
