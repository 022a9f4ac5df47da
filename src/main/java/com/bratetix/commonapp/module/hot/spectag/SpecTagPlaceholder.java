package com.bratetix.commonapp.module.hot.spectag;

// Intentionally empty.
class SpecTagPlaceholder {}
