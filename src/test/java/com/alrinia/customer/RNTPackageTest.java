package com.alrinia.customer;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.ReactContextBaseJavaModule;

import org.junit.Test;

import java.util.List;

public class RNTPackageTest extends HostTestBase {
    @Test
    public void createsTheThreeModulesUnderTheirNames() {
        List<String> names = new RNTPackage().createNativeModules(context).stream()
                .map(ReactContextBaseJavaModule::getName).toList();
        assertEquals(List.of("RNTMixpanel", "RNTLine", "RNTLocationManager"), names);
    }
}
