/*
 * Lombok data holder for an opt string and a list of Idx entries.
 */
package com.telveno.its.config;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class Level {
    private String opt;
    /**
     * The list starts empty, so it is not null before binding.
     */
    private List<Idx> idxs = new ArrayList<>();
}
