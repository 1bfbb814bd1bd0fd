// Stand-in for the libxposed service API's XposedService (io.github.libxposed:service), which is not
// served: the framework's (LSPosed's) service handed to the module app while it is bound. The code
// only keeps it and compares it with null, so it has no members here.
package io.github.libxposed.service;

public interface XposedService {
}
