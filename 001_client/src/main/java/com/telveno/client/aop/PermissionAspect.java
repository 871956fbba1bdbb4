package com.telveno.client.aop;

import com.telveno.client.annotation.RequirePermission;
import com.telveno.client.service.PermissionService;

import java.util.Set;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.beans.factory.annotation.Autowired;

@Aspect
public class PermissionAspect {
    
    @Autowired
    PermissionService permissionService;
    
    @Pointcut("@annotation(com.telveno.client.annotation.RequirePermission)")
    public void controllerHandle(){}

    /**
     * 用户拥有所需权限时才执行目标方法，否则返回null；出错时抛出异常
     */
    @Around("@annotation(annotation)")
    public Object checkPermission(ProceedingJoinPoint joinPoint, RequirePermission annotation) throws Throwable {
        // Around advice bound to the annotation parameter, so it wraps every method carrying
        // RequirePermission. The caller gets null when the permission is missing; an error in the
        // lookup or in the target method itself reaches the caller.
        Object res = null;
        try {
            String permission = annotation.value();
            // Fetched from the permission service on every call, so each guarded invocation makes
            // one HTTP request.
            Set<String> permissions = permissionService.getPermissions();
            // If the service ever returned a null set, this would throw to the caller.
            if(permissions.contains(permission)){
                res = joinPoint.proceed();
            }else{
                res = null;
            }
        } catch (Exception e){
            e.printStackTrace();
            throw e;
        }

        return res;
    }
}
