// Stand-in for the data binding mapper of the maker's com.cstools.ali module (not served): like
// BRVAH's, it binds no layouts of this app.
package com.cstools.ali;

public class DataBinderMapperImpl extends com.chad.library.DataBinderMapperImpl {
}
