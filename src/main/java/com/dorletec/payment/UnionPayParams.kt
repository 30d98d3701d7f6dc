package com.dorletec.payment
