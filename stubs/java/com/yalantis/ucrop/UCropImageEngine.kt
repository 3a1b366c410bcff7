// Stand-in for uCrop (com.yalantis.ucrop, not served): the crop screen's image loader. The stand-in
// has no crop screen, so it asks nothing of the engine.
package com.yalantis.ucrop

interface UCropImageEngine
