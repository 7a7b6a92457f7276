package com.dravitia.cocos.bridge;

/**
 * Holds the mipmap resource id, which uses type byte 0x09. 2131296256 is 0x7F090000, the only
 * entry.
 */
public final class R$mipmap {
        public static final int ic_launcher = 2131296256;
        
        private R$mipmap() {
            
        }
}
